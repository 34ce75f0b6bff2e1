package com.solrorix.poultryfarmcollection.utils;

/**
 * Lays text out in lines of a fixed width for the printed receipt, for example the company name
 * centred in 32 characters. Text longer than the width is cut into lines of the width, each
 * aligned and padded with spaces, and joined with "\n". Empty text gives "", so the callers can
 * leave out an empty header or footer line.
 */
public class StringAlignUtils {

    public enum Alignment {
        LEFT, CENTER, RIGHT
    }

    private int width;
    private Alignment alignment;

    public StringAlignUtils(int width, Alignment alignment) {
        this.width = width;
        this.alignment = alignment;
    }

    /**
     * For example, "ACME" with width 10 gives "ACME      " (LEFT), "   ACME   " (CENTER) or
     * "      ACME" (RIGHT).
     */
    public String format(String input) {
        StringBuilder out = new StringBuilder();
        for (int start = 0; start < input.length(); start += width) {
            String line = input.substring(start, Math.min(input.length(), start + width));
            int padding = width - line.length();
            int left;
            switch (alignment) {
                case RIGHT:
                    left = padding;
                    break;
                case CENTER:
                    left = padding / 2;
                    break;
                default:
                    left = 0;
                    break;
            }
            if (out.length() > 0) {
                out.append("\n");
            }
            out.append(spaces(left)).append(line).append(spaces(padding - left));
        }
        return out.toString();
    }

    private String spaces(int count) {
        StringBuilder spaces = new StringBuilder();
        for (int i = 0; i < count; i++) {
            spaces.append(' ');
        }
        return spaces.toString();
    }
}
