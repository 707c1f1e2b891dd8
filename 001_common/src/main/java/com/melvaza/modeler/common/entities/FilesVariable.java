package com.melvaza.modeler.common.entities;

/** A file and its comment, as kept in a Files property. */
public class FilesVariable {
    private String filePath;
    private String fileComment;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileComment(String fileComment) {
        this.fileComment = fileComment;
    }

    /**
     * The format is path=comment, the form that IdentifierParser.parseFilesValues reads back.
     */
    public String toString() {
        return filePath + "=" + fileComment;
    }
}
