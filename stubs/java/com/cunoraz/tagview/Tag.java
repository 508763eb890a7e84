// Stand-in for the library com.cunoraz.tagview (class Tag), written for this project from its
// callers: the adapters build a Tag from a label and read its text back in the click listener.
package com.cunoraz.tagview;

/** One label shown by a {@link TagView}. */
public class Tag {

    /** The label shown on the tag. */
    public String text;

    public Tag(String text) {
        this.text = text;
    }
}
