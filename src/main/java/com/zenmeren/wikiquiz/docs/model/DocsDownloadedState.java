/*
 * Declares an enum type with no constants, so it offers no values to use.
 */
package com.zenmeren.wikiquiz.docs.model;

public enum DocsDownloadedState {
}
