package com.intellij.ide.remote2;

/** A licence entry could not be written to the file store. */
public class StorageWriteException extends ReflectionFailure {
  private final FileStoreImpl store;

  /**
   * The cause must be non-null; its message becomes this exception's message.
   */
  public StorageWriteException(FileStoreImpl store, Throwable cause) {
    super(cause.getMessage(), cause);
    this.store = store;
  }
}
