package com.melvaza.modeler.workflow;

/** Represents a file in a workflow variable */
public class WFMFile
{
  /** Create a new WFMFile object
   * @param filePath The path of the file
   * @param fileComment The comment string
   */
  public WFMFile(String filePath, String fileComment)
  {
    super();
    this.filePath = filePath;
    this.fileComment = fileComment;
  }

  public String getFilePath()
  {
    return filePath;
  }

  public String getFileComment()
  {
    return fileComment;
  }

  public void setFilePath(String filePath)
  {
    this.filePath = filePath;
  }

  public void setFileComment(String fileComment)
  {
    this.fileComment = fileComment;
  }

  /**
   * The format is path=comment, for example "/a/b.txt=checked". A null field prints as "null".
   */
  public String toString()
  {
    return filePath + "=" + fileComment;
  }

  /** Two files are equal when their paths are equal; the comment is ignored. */
  public boolean equals(Object obj)
  {
    if (!(obj instanceof WFMFile))
    {
      return false;
    }

    WFMFile file = (WFMFile)obj;

    // A null path on this object throws NullPointerException here. A null path on the other object
    // just compares unequal.
    if (!getFilePath().equals(file.getFilePath()))
    {
      return false;
    }

    return true;
  }

  /** Hashes the path alone, as equals compares it alone. */
  public int hashCode()
  {
    return java.util.Objects.hashCode(getFilePath());
  }

  private String filePath;
  private String fileComment;
} // class WFMFile
