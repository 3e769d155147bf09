package application.dcs;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Wraps one EIOHandler: nearly every method forwards to getHandler(), which builds the handler on
 * first use. Obtain the service through getInstance(); stop() tears both down.
 */
public class ConvertService implements IConvertService{

	private static ConvertService service;
	public EIOHandler handler;
	
	/**
	 * Creates the shared instance on first call. After stop() has cleared it, the next call builds
	 * a new service with no handler.
	 */
	public static ConvertService getInstance(){
		if(service == null){
			service = new ConvertService();
		}
		return service;
	}
	
	/**
	 * Only the first handler creation uses a path. If a handler already exists, from an earlier
	 * init or any getHandler() call, this path is ignored.
	 */
	public void init(String path) {
		if(handler == null){
			handler = new EIOHandler(path);
		}
	}
	
	/**
	 * 批量转换
	 * @param sourcePath 源文件所在目录
	 * @param targetPath 转换后的文件所在目录
	 * @param targettype 转换的格式
	 */
	@Override
	public void convertMore(String sourcePath, final String targetPath, String targettype) {
		File sourceDir = new File(sourcePath);
		File targetDir = new File(targetPath);
		// Returns here only when neither path is a directory; if either one is, the method goes
		// on. A source that is not a directory then makes listFiles return null, which returns
		// below.
		if( !sourceDir.isDirectory() && !targetDir.isDirectory()){	
			return;
		}
		File[] files = sourceDir.listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			// Each file is tried on its own, so a failure is reported and the loop moves on to the
			// next file.
			try {
				// Subdirectories are skipped, not entered.
				if (!files[i].isDirectory()) {
					String s = files[i].getAbsolutePath();
					// The target name is plain concatenation with nothing inserted. For example,
					// targetPath "out/", file "a.doc" and targettype ".pdf" give "out/a.doc.pdf",
					// so targetPath needs its own trailing separator and targettype its dot.
					this.convert(s, targetPath+files[i].getName()+targettype);
					System.out.println("ok: "+files[i].getName());
				}
			} catch (Exception e) {
				System.out.println("fail: "+files[i].getName());
			}
		}
		System.out.println("task completed");
	}
	
	/**
	 * 批量转换
	 * @param sourcePath 源文件所在目录
	 * @param targetPath 转换后的文件所在目录
	 * @param targettype 转换的格式
	 * @param maxSize 分页拼接时设置的页数
	 */
	public void convertMore(String sourcePath, final String targetPath, String targettype,final int[] maxSize) {
		File sourceDir = new File(sourcePath);
		File targetDir = new File(targetPath);
		if( !sourceDir.isDirectory() && !targetDir.isDirectory()){	
			return;
		}
		File[] files = sourceDir.listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			// Same walk as the three-argument overload, but conversion goes through convertPH with
			// the page counts, and only a failing file is reported.
			try {
				if (!files[i].isDirectory()) {
					String s = files[i].getAbsolutePath();
					this.convertPH(s, targetPath+ files[i].getName()+targettype, maxSize);
				} 
			} catch (Exception e) {
				System.out.println("fail: "+files[i].getName());
			}
		}
	}

	public void convertToHtml(String sourcePath, String targetPath)
			throws DcsException {
		convertToHtml(sourcePath, targetPath, null);
	}

	public void convertToHtml(String sourcePath, String targetPath, HashMap props)
			throws DcsException {
		// The suffix test has no dot and is case-sensitive: "a.html" passes, while "a.HTML" and
		// "a.htm" throw. A null target passes this check.
		if (targetPath != null && !targetPath.endsWith(DcsConstants.HTML)) {
			throw new DcsException(targetPath + "isn't html format");
		}
		convert(sourcePath, targetPath, props);
	}
	
	public String convertToHtml(String sourcePath) throws DcsException {
		return convertToHtml(sourcePath, new HashMap());
	}
	
	public String convertToHtml(String sourcePath, HashMap props)
			throws DcsException {
		// The file is written under getTempPath()+HTMLPATH and named from the current milliseconds
		// plus ".html". The caller gets a URL built from getBasePath()+HTMLDIRECT and the same
		// name, not the file path.
		String toPath = DcsTools.getTempPath() + DcsTools.HTMLPATH;
		String toName = System.currentTimeMillis() + "." + DcsConstants.HTML;
		toPath += File.separator + toName;
		convertToHtml(sourcePath, toPath);
		return DcsTools.getBasePath() + DcsTools.HTMLDIRECT + toName;
	}
	
	public boolean convert(String sourcePath, String targetPath)
			throws DcsException {
		return convert(sourcePath, targetPath, null);
	}

	public boolean convert(String sourcePath, String targetPath, HashMap props)
			throws DcsException {
		// Only an "http:" prefix, in any case, is swapped for EIOHandler.getSystemCacheFilePath's
		// result; "https:" does not match it.
		if (sourcePath != null
				&& sourcePath.toUpperCase().startsWith("HTTP:")) {
			sourcePath = EIOHandler.getSystemCacheFilePath(sourcePath);
		}
		// Both checks return the text "ok" on success, and any other text becomes the DcsException
		// message. The source is checked before the target.
		String tag = DcsTools.checkSourceFile(sourcePath);
		if (!tag.equals("ok")) {
			throw new DcsException(tag);
		}
		tag = DcsTools.checkTargetFile(targetPath);
		if (!tag.equals("ok")) {
			throw new DcsException(tag);
		}
		return getHandler().convert(sourcePath, targetPath);
	}
	
	/**
	 * Same checks as convert; the handler's result is not passed back.
	 */
	public void convertPH(String sourcePath, String targetPath,
			final int[] maxSize) throws DcsException {
		if (sourcePath != null
				&& sourcePath.toUpperCase().startsWith("HTTP:")) {
			sourcePath = EIOHandler.getSystemCacheFilePath(sourcePath);
		}
		String tag = DcsTools.checkSourceFile(sourcePath);
		if (!"ok".equals(tag)) {
			throw new DcsException(tag);
		}
		tag = DcsTools.checkTargetFile(targetPath);
		if (!"ok".equals(tag)) {
			throw new DcsException(tag);
		}
		getHandler().convert(sourcePath, targetPath, maxSize);
	}

	public byte[] convert(byte[] bytes, String sourceEnd, String targetEnd) throws DcsException, IOException {
		return getHandler().convert(bytes, sourceEnd, targetEnd);
	}
	
	public int convert(byte[] temp, String filename) throws DcsException,
			IOException {
		return getHandler().convert(temp, filename);
	}
	
	/**
	 * 删除临时文件，一般可在项目启动时调用，因为删除上次运行留下的垃圾文件
	 */
	public void deleteTempFiles() {
		getHandler().deleteTempFiles();
	}
	
	/**
	 * 设置Office的打开密码
	 * @param password 密码
	 */
	public void setOpenPsw(String password) {
		getHandler().setOpenPsw(password);
	}
	
	/**
	 * 设置Web环境下工作时的文件名前缀（不能出现不可作为文件名的特殊字符）
	 * @param preFileName 文件名前缀
	 */
	public void setHtmlName(String preFileName) {
		getHandler().setHtmlName(preFileName);
	}	
	
	/**
	 * 获取Web环境下工作时的文件名前缀
	 */
	public String getHtmlName(){
		return getHandler().getHtmlName();
	}
	
	/**
	 * 设置转换超时时间
	 * @param second 等待时间
	 */
	public void setTimeout(int second) {
		getHandler().setTimeout(second);
	}
	
	/**
	 * 设置书签, 以Office书签为视图单位转换PDF
	 * @param sources 书签名称, 我们系统根据书签的顺序对页进行编号
	 * @param target 用户自定义名字（未使用）
	 */
	public void setBookmarks(String[] sources, String target) {
		getHandler().setBookmarks(sources);
	}

	/**
	 * 设置Excel转换到图片和Html时，最多显示的行数和列数
	 * @param maxRow 网页显示最大行数
	 * @param maxCol 网页显示最大列数
	 */
	public void setMaxRowCol(int maxRow, int maxCol) {
		getHandler().setMaxRowCol(maxRow, maxCol);
	}
		
	/**
	 * 若source是xlsx，设置转换PDF/EIO/HTML/图片时，最多显示的行数和列数
	 * @param maxRow 最大行数
	 * @param maxCol 最大列数
	 */
	public void setXlsxMaxRowCol(int maxRow, int maxCol) {
		getHandler().setXlsxMaxRowCol(maxRow, maxCol);
	}

	/**
	 * 设置Html编码格式
	 * @param encoding 编码格式
	 */
	public void setHtmlEncoding(String encoding) {
		getHandler().setHtmlEncoding(encoding);
	}

	/**
	 * 设置HTML的TITLE，也是文件名。用户自定义标题名称相当文件名，注意不能带特殊字符，不包含后缀
	 * @param title 标题名称
	 */
	public void setHtmlTitle(String title) {
		getHandler().setHtmlTitle(title);
	}
	
	/**
	 * 设置Html文件的生成路径
	 * @param htmlPath 要产生HTML部分的路径
	 */
	public void setHtmlPath(String htmlPath){
		getHandler().setHtmlPath(htmlPath);
	}
	
	/**
	 * 设置JS路径
	 * @param jsPath 要引用的JS地址
	 */
	public void setHtmlScript(String jsPath){
		getHandler().setHtmlScript(jsPath);
	}

	/**
	 * 设置WEB应用的名称
	 * @param webID 软件的类型 DCS的:"ds","mb","eio" EMS的:"epub3","ebook"
	 */
	public void setWebID(String webID) {
		getHandler().setWebID(webID);
	}

	/**
	 * 设置临时文件路径，在网络请求转换时有用
	 * @param tempPath 临时路径
	 */
	public void setTempPath(String tempPath){
		getHandler().setConvertPath(tempPath);
	}
	/**
	 * 将PDF字节数据写成Html文件
	 */
	public byte[] writePdfHtmlFile(String jsPath, byte[] pic, int width, int height){
		return getHandler().writePdfHtmlFile(jsPath, pic, width, height);
	}
	
	/**
	 * 设置PDF文档安全属性
	 * @param ownerPsw 设置所有者密码
	 * @param userPsw 设置用户基本权限密码
	 * @param useAES256 true , 需要256位密钥长度加密， false，需要128位密钥长度加密
	 * @param allowPrinting 允许打印
	 * @param allowCopy 允许粘贴
	 * @param allowEdit 允许编辑 
	 * @param allowCreateAnnotation 允许注释 
	 * @param allowFillingFormFields 允许填写表单
	 * @param allowCreatePageTemplates 允许创建模板页
	 * @param allowExtractProgram 允许格式别的格式
	 */
	public void setPdfAttr(String ownerPsw,String userPsw,boolean useAES256, boolean allowPrinting, boolean allowCopy, boolean allowEdit,boolean allowCreateAnnotation,boolean allowFillingFormFields,boolean allowCreatePageTemplates,boolean allowExtractProgram){
		
		// These overrides only ever clear flags, so their order does not change the outcome. For
		// example, useAES256 true with allowPrinting true still sends printing as false.
		if(useAES256){//高版本加密时
			allowPrinting = false;
			allowCreateAnnotation = false;
		}
		
		// Editing permission turns off printing, annotation and extraction in what is sent to the
		// handler.
		if(allowEdit){
			allowPrinting = false;
			allowCreateAnnotation = false;
			allowExtractProgram = false;
		}
		
		if(allowCreatePageTemplates){
			allowCreateAnnotation = false;
		}
		
		// 当PDF不允许粘贴时，不能填写表单
		if(!allowCopy){
			allowFillingFormFields = false;
		}
		// Slot 0 stays null and slots 1-10 follow the parameter order. getHandler().setPdfAttr
		// receives only this array, so position is the only key; keep it aligned when adding a
		// flag.
		Object[] obj = new Object[11];
		obj[0] = null;
		obj[1] = ownerPsw;
		obj[2] = userPsw;
		obj[3] = useAES256;
		obj[4] = allowPrinting;
		obj[5] = allowCopy;
		obj[6] = allowEdit;
		obj[7] = allowCreateAnnotation;// 允许制作注释
		obj[8] = allowFillingFormFields;
		obj[9] = allowCreatePageTemplates;
		obj[10] = allowExtractProgram;
		getHandler().setPdfAttr(obj);
	}
	
	/**
	 * 用于影响Doc转换Excel时是否出现修订信息，但仅限于doc格式
	 * @param accept 设置是否接受修订，true:接受，false：拒绝 
	 */
	public void setAcceptTracks(boolean accept){
		getHandler().setAcceptTracks(accept);
	}
	
	/**
	 * 影响Html的生成是否进行过滤处理
	 * @param b true:要过滤，false：不过滤，一般不过滤 
	 */
	public void setFileterHtml(boolean b) {
		getHandler().setFileterHtml(b);
	}

	/**
	 * 设置JAR包的版本
	 */
	public void setJarName(String jarName){
		// do nothing
	} 

	/**
	 * 将不同格式的文件转换成PIC(之前称为JPG)
	 * @param sourcePath 源文件全路径名
	 * @param targetDirectory 生成的图片所在目录
	 * @param text 转换的图片名
	 * @return int 返回值
	 */
	public int convertFile(String sourcePath, String targetDirectory, String text){
		return getHandler().convertFile(sourcePath, targetDirectory, text);
	}
		
	/**
	 * 生成mht格式文件,header中含有svg
	 * @param inputFile 源文件全路径名
	 * @param outputFile 输目标文件全路径名
	 * @return 生成成功,0:代表成功
	 */
	public int convertMStoHtmlOfSvg(String inputFile,String outputFile){
		return getHandler().convertMStoHtmlOfSvg(inputFile, outputFile);
	}
	
	/**
	 * Tiff转换或是合并，所生成图片的格式
	 * @param inputFile 源文件全路径名
	 * @param outputPath 转换后的文件所在目录
	 * @param type 图片类型
	 * @param w 图片宽度
	 * @param h 图片高度
	 */
	public int convertTif(String inputFile, String outputPath, String type, int w, int h){
		// Checks run in this order and the first failure decides the code. A missing input gives
		// FILE_NOT_FOUND, an output that is not a directory gives FILE_NOT_DIRECTORY, and a type
		// other than jpg/png/gif (any case) gives TAR_SUFFIXNAMEERR.
		File f = new File(inputFile);
		if(f.exists()){
			f = new File(outputPath);
			if(f.isDirectory()){
				// BMP and TIFF are rejected here although picStyle lists them.
				if(DcsConstants.JPG.equalsIgnoreCase(type) || DcsConstants.PNG.equalsIgnoreCase(type)|| DcsConstants.GIF.equalsIgnoreCase(type)){
					return getHandler().convertTif(inputFile, outputPath, type,w,h);
				}else{
					return DcsConstants.TAR_SUFFIXNAMEERR ;
				}
			}else{
				return DcsConstants.FILE_NOT_DIRECTORY ;	
			}
		}else{
			return DcsConstants.FILE_NOT_FOUND;
		}
	}
	
	/**
	 * 将图片转换成Html
	 * @param source 源文件全路径名
	 * @param outputPath 输出路径
	 * @param startPage 起始页
	 * @param endPage 结束页
	 * @param suffix 图片格式
	 */
	public int convertPicToHtml(String source, String outputPath, int startPage, int endPage, String suffix){
		return getHandler().convertPicToHtml(source, outputPath, startPage, endPage, suffix);
	}

	/**
	 * 将图片转换成Html
	 * @param source 源文件全路径名
	 * @param outputPath 输出路径
	 * @param startPage 起始页
	 * @param endPage 结束页
	 * @param suffix 图片格式
	 * @param w 图片宽度
	 * @param h 图片高度
	 */
	public int convertPicToHtml(String source, String outputPath, int startPage, int endPage,String suffix, float w, float h){
		return getHandler().convertPicToHtml(source,outputPath,startPage,endPage,suffix,w,h);
	}
	
	/**
	 * 将图片转换成Html
	 * @param source 源文件全路径名
	 * @param targetPath 生成的目标文件所在目录
	 */
	public int convertPicToHtml(String source, String targetPath) {
		return getHandler().convertPicToHtml(source, targetPath);
	}
	
	/**
	 * Tiff转换或是合并成html
	 * @param inputFile 源文件全路径名
	 * @param outputPath 转换后的文件所在目录
	 * @param w 图片宽度
	 * @param h 图片高度
	 */
	public int convertPicToHtml(String inputFile, String outputPath,float w, float h){
		return getHandler().convertPicToHtml(inputFile,outputPath,w,h);
	}
	

	/**
	 * 将图片转换成PDF
	 * @param source  源文件全路径名
	 * @param targetPath 生成文件所在目录
	 */
	public int convertPicToPdf(String source, String targetPath){
		return getHandler().convertPicToPdf(source, targetPath);
	}

	/**
	 * 根据文件，将给定的页，按照给定的比例，缩放成PIC图片
	 * @param sourcePath 源文件全路径名
	 * @param targetDirectory 生成的平面格式文件所在目录
	 * @param pageNum 输入的页码，可以是关键字
	 * @param ratio 输出的文件的缩放比例，范围是0→1
	 */
	public boolean convertFileToPictrue(String sourcePath, String targetDirectory, int[] pageNum, float ratio){	 
		return getHandler().convertFileToPictrue(sourcePath, targetDirectory, pageNum, ratio);
	}
	
	
	/**
	 * 将文件转换成PIC格式的中间格式
	 * @param sourcePath 源文件全路径名
	 */
	public int convertMStoPic(String sourcePath) {
		return getHandler().openPIC(sourcePath);
	}

	/**
	 * 将文件转换成Html
	 * @param sourcePath 源文件全路径名
	 * @param mergePath 合并进来的文件全路径名
	 * @param savePath 生成文件的路径
	 */
	public boolean convertForMerge(String sourcePath, String mergePath, String savePath) throws DcsException{ 
		return getHandler().convertForMerge(sourcePath, mergePath,savePath);
	}
	
	/**
	 * 保存文件转换好的PIC图片
	 * @param startPage 源文件起始页
	 * @param endPage 源文件结束页（包含结束页）
	 * @param ratio 输出的PIC图片缩放比例，范围是0→1
	 * @param sourcePath 源文件全路径名
	 * @param targetPath 生成PIC图片的输出路径
	 * @param suffix 图片格式
	 * @param picName 生成的PIC格式文件的基本名称，如，Text1.pic,Text2.pic,Text3.pic,Text4.pic 。pciName=Text.pic 
	 */
	public int saveToPIC(int startPage, int endPage, float ratio, String sourcePath, String targetPath, String suffix, String picName) {
		return getHandler().saveToPIC(startPage, endPage, ratio,sourcePath, targetPath, suffix, picName);
	}

	/**
	 * 得到PIC图片或文件的页数 
	 * @param sourcePath 源文件全路径名
	 */				
	public int convertMStoHtml(String sourcePath){
		return getHandler().convertMStoHtml(sourcePath);
	}
	
	/**
	 * 保存为Html文件
	 * @param sourcePath 文件的路径
	 * @param filePath 生成文件的路径
	 * @param ratio 输出的PIC图片缩放比例，范围是0→1
	 * @param pageNum 页码
	 * @param jsPath 添加css或者js的路径
	 */
	public void saveToHtml(String sourcePath,String filePath,float ratio,int pageNum, String jsPath)
	{
		getHandler().saveToHtml(sourcePath, filePath ,ratio,pageNum, jsPath);
	}

	/**
	 * 保存文件转换好的SVG图片
	 * @param startPage 源文件起始页
	 * @param endPage 源文件结束页（包含结束页）
	 * @param sourcePath 源文件全路径名
	 * @param targetPath 生成SVG图片的输出路径
	 */
	public int saveToSvg(int startPage, int endPage, String sourcePath, String targetPath){
		return getHandler().saveToSvg(startPage, endPage, sourcePath, targetPath);
	}
	
	/**
	 * 保存文件转换好的TXT文件
	 * @param startPage 源文件起始页
	 * @param endPage 源文件结束页（包含结束页）
	 * @param sourcePath 源文件全路径名
	 * @param targetFile 生成Text文件的输出路径(.txt)
	 * @param codeType 生成Text文件的编码格式,默认UTF-8
	 */
	public int saveToTXT(int startPage, int endPage, String sourcePath, String targetFile, String codeType){
		return getHandler().saveToTXT(startPage, endPage, sourcePath, targetFile, codeType);
	}
	
	/**
	 * 保存文件转换成Html格式的集合的压缩包(.zip)
	 * @param startPage 源文件起始页
	 * @param endPage 源文件结束页（包含结束页）
	 * @param sourcePath 源文件全路径名
	 * @param filePath 生成压缩包的输出路径
	 * @param serverAddress 服务器访问JS路径，可为null
	 */
	public int saveToHtml(int startPage, int endPage, String sourcePath, String filePath, String serverAddress)
	{
		return getHandler().saveToHtml(startPage, endPage, sourcePath, filePath, serverAddress);
	}
	
	/**
	 * 文档关流
	 * @param fileName 关闭指定文档的句柄
	 */
	public void close(String fileName){
		getHandler().close(fileName) ;
	}
	
	/**
	 * 获得各页宽度与高度
	 * @param fileName 文档的全路径名
	 */
	
	public float[][] getPageWHeights(String fileName){
		return getHandler().getPageWHeights(fileName);
	}
	
	/**
	 * 将多个mht文件转化成指定路径的mht文件
	 * @param sourceFiles 输入的mht文件的全路径名组成的文件集合
	 * @param targetFile 输出的mht文件的全路径名
	 */
	public void convert(String[] sourceFiles, String targetFile){
		getHandler().convert(sourceFiles, targetFile) ;
	}
	
	/**
	 * 获得页数(DOC,PPT,XLS,PDF)
	 * @param fileName 文件全路径名
	 */
	public int getPageCount(String fileName){
		return getHandler().getPageCount(fileName);
	}
	
	/**
	 * 将HTML转换成doc或docx文档
	 * @param htmfile html文本路径
	 * @param textfile doc文档路径，或docx文档路径
	 */
	public boolean convertHtmlToMSFile(String htmfile,String textfile){
		return getHandler().convertHtmlToMSFile(htmfile, textfile);
	}

	/**
	 * 插入文字水印
	 * @param text 文本内容
	 * @param fontName 字体
	 * @param fontSize 字号
	 * @param color 颜色(RGB)
	 * @param isFront true：在图片之上， false:图片之下
	 * @param isOption	附加选项
	 * @param isFill	文本水印是否充满页面
	 */
	public void insertTextWaterMark(String text,String fontName,int fontSize,int color,boolean isFront,boolean isOption,boolean isFill){
		getHandler().insertTextWaterMark(text, fontName, fontSize, color, isFront, isOption, isFill);
	}

	/**
	 * 插入图片水印
	 * @param fileName 文件全路径名
	 * @param scale	缩放比例
	 * @param isFront true：在图片之上， false:图片之下
	 * @param isFill	水印是否充满页面
	 */
	public void insertPicWaterMark(String fileName,int scale,boolean isFront,boolean isFill){
		getHandler().insertPicWaterMark(fileName,scale, isFront, isFill);
	}
	
	/**
	 * 转换字节码
	 * @param fileBytes 字节码数组
	 */
	public int convertBytes(byte[] fileBytes) {
		return getHandler().convertBytes(fileBytes);
	}
	
	/**
	 * 转换为html的字节码数组
	 * @param zoom 缩放比例
	 * @param fileIndex 文件流在原有字节码中的索引
	 * @param jsPath 服务器访问JS路径
	 * @param isSvg 是否为SVG图片,若不是,则为PNG图片
	 */
	public byte[] saveToByteHtml(float zoom, int fileIndex, String jsPath, boolean isSvg){
		return getHandler().saveToByteHtml(zoom, fileIndex, jsPath, isSvg);
	}
	
	/**
	 * 返回注册码
	 */
	public String getRegisterCode() {
		return getHandler().getMachineCode().getRegistrationCode();
	}

	/**
	 * 返回要到期时间(天)
	 */
	public int getDays() {
		return getHandler().getDays();
	}

	/**
	 * 返回剩余转换次数
	 */
	public int getTimes() {
		return getHandler().getTimes();
	}

	/**
	 * 获取源文件类型
	 */
	public String getSourceFileSuffixName() {
		return getHandler().getSourceFileSuffixName();
	}

	/**
	 * 获取目标文件类型
	 */
	public String getTargetFileSuffixName() {
		return getHandler().getTargetFileSuffixName();
	}

	/**
	 * 得到指定文本中特定内容和样式的描述文档
	 * @param fileName 文本文件
	 * @param pageNum	起始位置
	 * @param length		所要结束的位置(与开始组成区间)
	 */
	public String getDescription(String fileName, int pageNum,int length) {
		return getHandler().getDescription(fileName, pageNum, length);
	}
	

	/**
	 * 设置是否转换所有页在一个SHEET中
	 * @param isOneSheet true:将源文档所有页转换后聚集到Excel一个Sheet中
	 */
	public void setConvertOneSheet(boolean isOneSheet) {
		getHandler().setConvertOneSheet(isOneSheet);
	}
	
	/**
	 * 设置CSS是否内嵌
	 * @param cssInside true:Css全部合并嵌入到一个文件serverAdress+.CSS文件中
	 */
	public void setCssOutside(boolean cssInside) {
		getHandler().setCssOutside(cssInside);
	}

	/**
	 * 设置PIC图片是否显示图片
	 * @param showpic true:是，false:否
	 */
	public void setShowPic(boolean showpic) {
		getHandler().setShowPic(showpic);
	}
	
	/**
	 * 获取Convert的实例
	 */
	public EIOHandler getHandler() {
		// Built with the no-argument constructor when init() has not run first; a later init()
		// then leaves it unchanged.
		if(handler == null){
			handler = new EIOHandler();
		}
		return handler;
	}
	
	/**
	 * 手动开始申请转换
	 */
	public void start() {
		EIOHandler.start();
	}
	
	/**
	 * 手动释放转换资源(一般不要去调用)
	*/
	public void stop() {
		// Disposes the handler and clears the singleton, so the next getInstance() starts over and
		// a new handler is built on first use.
		if(handler != null){
			handler.dispose();
			handler = null;
		}
		service = null;
	}
}
