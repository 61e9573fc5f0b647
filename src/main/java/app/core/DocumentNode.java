/*
 * Wraps a context and a document uri. The name, MIME type and existence are each read by a fresh
 * one-column query on that uri, so every call goes to the content provider and reflects its
 * current state. Subclasses supply listChildren.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

/** A file or folder of the storage access framework, reached by its document uri. */
public abstract class DocumentNode {

    public final Context context;
    public final Uri uri;

    public DocumentNode(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /** The folder a tree uri (as the folder picker returns it) stands for. */
    public static DocumentFolder fromUri(Context context, Uri treeUri) {
        // A tree uri may already name a document inside the tree, or only the tree's root. Either
        // way, the folder uri is rebuilt under the same tree.
        String id = DocumentsContract.isDocumentUri(context, treeUri)
                ? DocumentsContract.getDocumentId(treeUri) : DocumentsContract.getTreeDocumentId(treeUri);
        return new DocumentFolder(context, DocumentsContract.buildDocumentUriUsingTree(treeUri, id));
    }

    public Uri getUri() {
        return uri;
    }

    public String getName() {
        return queryString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
    }

    public String getMimeType() {
        return queryString(DocumentsContract.Document.COLUMN_MIME_TYPE);
    }

    public boolean isDirectory() {
        // A null type from a failed query makes this false.
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(getMimeType());
    }

    public boolean isFile() {
        String type = getMimeType();
        // A file has a non-empty type other than the directory type, so a missing document counts
        // as neither a file nor a folder.
        return !TextUtils.isEmpty(type) && !DocumentsContract.Document.MIME_TYPE_DIR.equals(type);
    }

    public boolean exists() {
        // A document exists if its id column can be read; any failing query counts as absent.
        return queryString(DocumentsContract.Document.COLUMN_DOCUMENT_ID) != null;
    }

    public abstract DocumentNode[] listChildren();

    private String queryString(String column) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, new String[]{column}, (android.os.Bundle) null, null);
            // A null cursor, no row, or a NULL value all give null.
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                return c.getString(0);
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
