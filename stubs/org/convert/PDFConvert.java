/* Stand-in for the maker's PDF convertor class: Convert loads it by name and PDFPICConvertor ignores it. */
package org.convert;

public class PDFConvert {
}
