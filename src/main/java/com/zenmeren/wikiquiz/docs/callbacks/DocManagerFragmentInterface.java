/*
 * Adds no methods of its own; it only carries DocumentationCallback's contract under another type
 * name.
 */
package com.zenmeren.wikiquiz.docs.callbacks;

public interface DocManagerFragmentInterface extends DocumentationCallback {

}
