/*
 * Assigns the caller's array reference directly to EditorInfo.contentMimeTypes, without copying
 * it.
 */
package app.core;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoMimeTypes {
  public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
    editorInfo.contentMimeTypes = contentMimeTypes;
  }
}
