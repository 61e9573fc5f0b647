/*
 * ApiPayload that carries a list of files and an orgId. Its text form, equality and hashing are
 * all built from those two fields, and equality accepts any ApiPayload whose getters return
 * matching values.
 */
package app.core;

import java.util.List;

import app.core.Report.ApiPayload;
import app.core.Report.ApiPayload.ApiFile;

public final class FilesPayload extends ApiPayload {

    public final List<ApiFile> files;
    public final String orgId;

    // Not meant to be called.
    public FilesPayload() {
        throw null;
    }

    public FilesPayload(
            List<ApiFile> files,
            String orgId) {
        this.files = files;
        this.orgId = orgId;
    }

    @Override
    public final List<ApiFile> getFiles() {
        return files;
    }

    @Override
    public final String getOrgId() {
        return orgId;
    }

    @Override
    public final String toString() {
        return "FilesPayload{" +
                "files=" + files +
                ", orgId=" + orgId +
                "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ApiPayload) {
            ApiPayload that = (ApiPayload) o;
            // The file lists are compared with List.equals, which compares elements in order,
            // while a null orgId is handled explicitly so that two null orgIds count as equal.
            return this.files.equals(that.getFiles())
                    && (this.orgId == null ? that.getOrgId() == null : this.orgId.equals(that.getOrgId()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts at 1 and multiplies by 1000003 before XORing in each field, with a null orgId
        // adding 0. For example, files hash F and a null orgId give (1000003 ^ F) * 1000003, which
        // wraps in int arithmetic.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.files.hashCode();
        h$ *= 1000003;
        h$ ^= (orgId == null) ? 0 : orgId.hashCode();
        return h$;
    }

    public static final class FilesPayloadBuilder extends ApiPayload.Builder {
        public List<ApiFile> files;
        public String orgId;
    }

}
