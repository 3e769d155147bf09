package application.dcs;

import java.io.IOException;

/**
 * 文档转图片的转换器：页数、各页宽高、各种图片格式、缩略图与文字描述
 */
public interface IPICConvertor {

	int resultCode();

	void setPicName(String picName);

	int getPageCount();

	float[][] getAllpageWHeigths();

	int convertToPNG(int startPage, int endPage, float ratio, String targetPath);

	int convertToJPG(int startPage, int endPage, float ratio, String targetPath);

	int convertToGIF(int startPage, int endPage, float ratio, String targetPath);

	int convertToBMP(int startPage, int endPage, float ratio, String targetPath);

	int convertToTIFF(int startPage, int endPage, float ratio, String targetPath);

	int convertToSVG(int startPage, int endPage, String targetPath);

	void convertToThumbnail(String outputPath, float scale, int x, int y, int w, int h);

	void cut(String type, String input, int x, int y, int w, int h, String output) throws IOException;

	String getDescription(String fileName, int startPage, int endPage);

	void close();
}
