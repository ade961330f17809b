// Stand-in for the host platform's API: small pieces of HTML built with code.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.List;

public abstract class HtmlChunk {
  public static HtmlChunk raw(String html) {
    return new Raw(html);
  }

  public static Element tag(String name) {
    return new Element(name, "", List.of());
  }

  public static Element div(String style) {
    return tag("div").style(style);
  }

  public static Element html() {
    return tag("html");
  }

  public static Element body() {
    return tag("body");
  }

  public Element wrapWith(Element element) {
    return element.child(this);
  }

  public abstract void appendTo(StringBuilder builder);

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    appendTo(builder);
    return builder.toString();
  }

  private static final class Raw extends HtmlChunk {
    private final String html;

    Raw(String html) {
      this.html = html;
    }

    @Override
    public void appendTo(StringBuilder builder) {
      builder.append(html);
    }
  }

  public static final class Element extends HtmlChunk {
    private final String name;
    private final String attributes;
    private final List<HtmlChunk> children;

    Element(String name, String attributes, List<HtmlChunk> children) {
      this.name = name;
      this.attributes = attributes;
      this.children = children;
    }

    public Element style(String style) {
      return attr("style", style);
    }

    /**
     * Attributes pile up as text, so setting the same attribute twice writes it twice, where the
     * platform's element keeps one value per attribute name.
     */
    public Element attr(String attribute, String value) {
      return new Element(name, attributes + " " + attribute + "=\"" + value.replace("\"", "&quot;") + "\"", children);
    }

    public Element child(HtmlChunk chunk) {
      List<HtmlChunk> list = new ArrayList<>(children);
      list.add(chunk);
      return new Element(name, attributes, list);
    }

    public Element addRaw(String html) {
      return child(raw(html));
    }

    @Override
    public void appendTo(StringBuilder builder) {
      builder.append('<').append(name).append(attributes).append('>');
      for (HtmlChunk child : children) child.appendTo(builder);
      builder.append("</").append(name).append('>');
    }
  }
}
