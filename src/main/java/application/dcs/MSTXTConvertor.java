package application.dcs;

public class MSTXTConvertor implements ITXTConvertor {

	private String sourceFileName;
	private Convert convert;
	/**
	 * Starts at SUCCESS; nothing converts once setResualtCode reports another code.
	 */
	private int resultCode;

	public MSTXTConvertor(String sourceFileName, Convert convert) {
		this.sourceFileName = sourceFileName;
		this.convert = convert;
	}

	public int resultCode() {
		return resultCode;
	}

	public void setResualtCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public int getPageCount() {
		if (resultCode != DcsConstants.SUCCESS) {
			return 0;
		}
		return convert.getPageCount(sourceFileName);
	}

	public int convertToTXT(int startPage, int endPage, String targetFile, String codeType) {
		if (resultCode != DcsConstants.SUCCESS) {
			return resultCode;
		}
		return convert.saveToTXT(startPage, endPage, sourceFileName, targetFile, codeType);
	}

	public void close() {
		convert.close(sourceFileName);
		sourceFileName = null;
	}
}
