/* Stand-in for the office engine (plain, not rebuilt): writes pages of a picture file as pictures. */
package emo.commonkit.image;

public interface ImageConverter {

	int toJpg(String inFile, int startPage, int endPage, String outFolder);

	int toPng(String inFile, int startPage, int endPage, String outFolder);

	int toGif(String inFile, int startPage, int endPage, String outFolder);
}
