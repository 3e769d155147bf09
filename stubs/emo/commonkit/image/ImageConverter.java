/* Stand-in for the office engine (plain, not rebuilt): writes the pages of a picture file as pictures. */
package emo.commonkit.image;

public interface ImageConverter {

	int toJpg(String inFile, int width, int height, String outFolder);

	int toPng(String inFile, int width, int height, String outFolder);

	int toGif(String inFile, int width, int height, String outFolder);
}
