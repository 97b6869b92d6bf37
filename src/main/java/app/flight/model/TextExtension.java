/*
 * Extends Extension with one text content field, which Gson maps to the JSON key content. equals,
 * hashCode and toString each combine content with the result of the matching superclass method.
 * content is set through setContent or through the fluent content method, which returns this.
 */
package app.flight.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Objects;

public class TextExtension extends Extension implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("content")
    private String content = null;

    /**
     * Set content
     * @param content
     * @return TextExtension
     */
    public TextExtension content(String content) {
        this.content = content;

        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check means a plain Extension, or any other subclass, is never equal to
        // a TextExtension, even with matching base state.
        if (obj == null || TextExtension.class != obj.getClass()) {
            return false;
        }
        TextExtension textExtension = (TextExtension) obj;
        // Base fields take part only as far as Extension.equals compares them.
        return Objects.equals(this.content, textExtension.content) &&
               super.equals(obj);
    }

    /**
     * Get content
     *
     * @return content
     */
    public String getContent() {
        return content;
    }

    @Override
    public int hashCode() {
        // Folding in super.hashCode keeps the hash in step with equals, which also defers to the
        // superclass.
        return Objects.hash(content, super.hashCode());
    }

    /**
     * Set content
     * @param content
     */
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // The base toString output is embedded as one block, with its inner lines indented four
        // spaces by toIndentedString.
        return "class TextExtension {\n" +
               "    " + toIndentedString(super.toString()) + "\n" +
               "    content: " + toIndentedString(content) + "\n" +
               "}";
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
