/*
 * Holds the style of one range of text as fourteen public fields, each with a getter and setter
 * that only read or write it. Nothing here checks or links the values; any meaning comes from the
 * code that fills and reads them.
 */
package unnamed;

/**
 * The style recorded for one selected range of the text: its bounds, size, color, font asset path,
 * shadow, shader drawable name and the bold, italic, underline and strike flags.
 */
public class StyleRange {
    /**
     * start and end are offsets into the text; no check here keeps start at or below end or inside
     * the text's length.
     */
    public int start;
    public int end;
    /**
     * An int, so fractional sizes cannot be recorded.
     */
    public int textSize;
    public int color;
    public String fontPath;
    /**
     * Together with shadowRadius and shadowColor these are the four values ShadowSpan and
     * TextPaint.setShadowLayer take, in the order radius, dx, dy, color, which differs from the
     * field order here.
     */
    public float shadowDx;
    public float shadowDy;
    public float shadowRadius;
    public int shadowColor;
    /**
     * A name and not a Shader, so a ShaderSpan needs a Shader built from this name first.
     */
    public String shaderName;
    /**
     * The four flags are independent and all start false.
     */
    public boolean bold;
    public boolean italic;
    public boolean underline;
    public boolean strikethrough;

    /**
     * The accessors add nothing to the public fields, so callers may use either.
     */
    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public String getShaderName() {
        return shaderName;
    }

    public void setShaderName(String shaderName) {
        this.shaderName = shaderName;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public boolean isStrikethrough() {
        return strikethrough;
    }

    public void setStrikethrough(boolean strikethrough) {
        this.strikethrough = strikethrough;
    }
}
