/*
 * Checked exception that keeps its own copies of message and cause, which getMessage and getCause
 * return, plus an error code and an optional sub-code.
 */
package app.http;

public final class HttpException extends Exception {

	public HttpException(String msg, Throwable a_cause) {
		super(msg, a_cause);
		errorCode = 1105;
		this.cause = a_cause;
		this.message = msg;
	}

	/**
	 * Cause stays null, so getCause returns null, and errorCode keeps its default 1105.
	 */
	public HttpException(String string) {
		super(string);
		this.message = string;
	}

	public HttpException(int code, String t) {
		super(t);
		this.errorCode = code;
		this.message= t;
	}

	/**
	 * Only this constructor sets subCode; the others leave it 0.
	 */
	public HttpException(int code, String t,int subCode) {
		super(t);
		this.errorCode = code;
		this.message= t;
		this.subCode = subCode;
	}

	@Override
	public Throwable getCause() {
		return cause;
	}
	
	@Override
	public String getMessage() {
		return message;
	}

	private String message = null;
	private Throwable cause ;
	private int errorCode = 1105;
	private int subCode;
}
