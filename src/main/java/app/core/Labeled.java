/*
 * Something that has a text label and can take an Attachment.
 */
package app.core;

public interface Labeled {

    String getLabel();

    void attach(Attachment attachment);
}
