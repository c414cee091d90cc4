// Stand-in for iText's HorizontalAlignment (iText is AGPL, not used here).
package com.itextpdf.layout.property;

public enum HorizontalAlignment {
    CENTER
}
