package application.dcs;

/**
 * 转换服务的异常
 */
public class DcsException extends Exception {

	public DcsException(String message) {
		super(message);
	}
}
