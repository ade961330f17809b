// Stand-in for the host platform's API: builds HTML from chunks.
package com.intellij.openapi.util.text;

public final class HtmlBuilder {
  private final StringBuilder builder = new StringBuilder();

  public HtmlBuilder append(HtmlChunk chunk) {
    chunk.appendTo(builder);
    return this;
  }

  /** Appends plain text, escaped. */
  public HtmlBuilder append(String text) {
    return appendRaw(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
  }

  public HtmlBuilder appendRaw(String html) {
    builder.append(html);
    return this;
  }

  public HtmlBuilder br() {
    return appendRaw("<br>");
  }

  public HtmlChunk.Element wrapWith(HtmlChunk.Element element) {
    return element.child(HtmlChunk.raw(builder.toString()));
  }

  @Override
  public String toString() {
    return builder.toString();
  }
}
