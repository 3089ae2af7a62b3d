/*
 * Callback that receives the icon URL of a tapped avatar.
 */
package com.zenmeren.wikiquiz.profile.adapters;

public interface OnSelectAvatar {
    void selectAvatar(String url);
}
