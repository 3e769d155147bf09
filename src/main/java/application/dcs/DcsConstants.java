package application.dcs;

/**
 * 定义文件格式常量类
 */

public interface DcsConstants {
	
	//成功操作
	public static final int SUCCESS = 0;
	//源文件不存在
	public static final int FILE_NOT_FOUND =1;
    //打开文档失败
	public static final int OPEN_FAIL  =2;
	//转换过程中的有异常
	public static final int HAS_EXCEPTION = 3;
	//文件有密码
	public static final int HAS_PASSWORD = 4;
	//目标文件不存在或目标文件后缀错误
	public static final int TAR_SUFFIXNAMEERR=5;
	//目标文件名不是一个目录名
	public static final int FILE_NOT_DIRECTORY=6;
	//HTML格式 后缀名
	public static final String HTML = "html";
	//EIO格式 后缀名
	public static final String EIO = "eio";
	//DOC格式 后缀名
	public static final String DOC = "doc";
	//DOCX格式 后缀名
	public static final String DOCX = "docx";
	//XLS格式 后缀名
	public static final String XLS = "xls";
	//XLSX格式 后缀名
	public static final String XLSX = "xlsx";
	//PPT格式 后缀名
	public static final String PPT = "ppt";
	//PPTX格式 后缀名
	public static final String PPTX = "pptx";
	//HTM格式 后缀名
	public static final String HTM = "htm";
	//RTF格式 后缀名
	public static final String RTF = "rtf";
	//TXT格式 后缀名
	public static final String TXT = "txt";
	//CSV格式 后缀名
	public static final String CSV="csv";
	//UOF格式 后缀名
	public static final String UOF = "uof";
	//OFD格式 后缀名
	public static final String OFD = "ofd";
	//XML格式 后缀名
	public static final String XML = "xml";
	//EIT格式 后缀名
	public static final String EIT = "eit";
	//DOT格式 后缀名
	public static final String DOT = "dot";
	//DOTX格式 后缀名
	public static final String DOTX = "dotx";
	//XLT格式 后缀名
	public static final String XLT = "xlt";
	//XLTX格式 后缀名
	public static final String XLTX = "xltx";
	//POT格式 后缀名
	public static final String POT = "pot";
	//POTX格式 后缀名
	public static final String POTX = "potx";
	//DBF格式 后缀名
	public static final String DBF = "dbf";
	//DB格式 后缀名
	public static final String DB = "db";
	//EIW格式 后缀名
	public static final String EIW="eiw";
	//MHT格式 后缀名
	public static final String MHT = "mht";
	//PPS格式 后缀名
	public static final String PPS = "pps";
	//PPTM格式 后缀名
	public static final String PPTM = "pptm";
	//PPSX格式 后缀名
	public static final String PPSX = "ppsx";
	//PDF格式 后缀名
	public static final String PDF = "pdf";
	//JPG格式 后缀名
	public static final String JPG ="jpg";
	//PNG格式 后缀名
	public static final String PNG ="png";
	//BMP格式 后缀名
	public static final String BMP ="bmp";
	//TIFF格式 后缀名
	public static final String TIFF ="tiff";   
	//TIF格式 后缀名
	public static final String TIF ="tif";
	//GIF格式 后缀名
	public static final String GIF ="gif";	
	//CSV格式 后缀名（小写常量名）
	public static final String csv = "csv";
	
	//SEP格式 后缀名
	public static final String SEP="sep";
	
	public static final String ALL="all";
	public static final String OFFICE="office";
	//byte[]
	public static final String BYTE="byte";
	//PPT转换或是合并成图的格式
	public static final String PIC ="pic";
	//DotwebEIO包含的可转换格式	
	
	public static final String[] ssStyle = {HTML, XLS, UOF, XML, HTM, PDF, EIT, XLT, DBF, TXT, CSV,EIO};
	/**
	 * The arrays are shared public objects; writing an element changes it for every caller.
	 */
	public static final String[] wpStyle = {DOC, UOF, XML, PDF, RTF, HTM, HTML, EIT, DOT, TXT,JPG,PNG,BMP,TIFF,EIO};
	/**
	 * Has no PDF entry, unlike ssStyle and wpStyle.
	 */
	public static final String[] pgStyle = {PPT, UOF, XML, HTM, HTML, EIT, POT,JPG,PNG,BMP,TIFF,EIO};
	/**
	 * Entries are lowercase with no dot, like every suffix here. Compare a suffix taken after the
	 * dot in lower case, or use equalsIgnoreCase as convertTif does.
	 */
	public static final String[] eioCanOpen = {EIO, DOC, DOCX, XLS, XLSX, PPT, PPTX, HTM, HTML, RTF, TXT, CSV,UOF, XML, EIT, DOT, DOTX, XLT, XLTX, POT, POTX, DBF, DB,EIW,MHT,PPS,PPTM, PPSX};
	//下面的是office的可转换格式
	public static final String[] docStyle = {DOC, DOCX, DOT, DOTX,RTF};
	/**
	 * CSV appears both here and in ssStyle, so a suffix can belong to more than one list.
	 */
	public static final String[] xlsStyle = {XLS, XLT,CSV,XLSX,XLTX,DBF};
	public static final String[] pptStyle = {PPT,POT,PPTX,POTX};
	public static final String[] txtStyle = {XML,TXT};
	//通过这些格式再到其它格式是直接通过二进制转换，它只能转成OFFICE的格式
	public static final String[] heapStyle={EIO,EIT,EIW,UOF,HTM,HTML};
	//下面的是各个office源转目标格式去除自身的，转换纯二进制格式，就是属于另加的，不属于自包含
	public static final String[] docDestEspStyle={TXT,RTF,DOC,DOT};
	/**
	 * Each of these lists contains its own source formats (DOC, XLS, PPT) as well as the extra
	 * targets.
	 */
	public static final String[] xlsDestEspStyle={TXT,XLS,XLT,CSV,DBF};
	public static final String[] pptDestEspStyle={PPT,POT};
	
	//共有的可转换格式
	public static final String commonStyle[]={UOF, XML,PDF, EIT, EIO,JPG,PNG,BMP,TIFF,HTM,HTML};
	
	/**
	 * Lists tiff but not tif, so a .tif suffix matches no entry here.
	 */
	public static final String picStyle[]={JPG,PNG,BMP,GIF,TIFF};
}
