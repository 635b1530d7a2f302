/*
 * Runtime exception that carries an integer error code, an optional response code and an
 * identifier made by UUIDUtil in every constructor. Constructors that take an ErrorCode copy its
 * code() into errorCode, and they use its desc() as the message unless a message is passed
 * explicitly. Any code a constructor does not receive stays 0. The setters let the identifier and
 * both codes be replaced after construction.
 */
package com.sk.weichat.webpay;

/**
 * 自定义异常
 */
public class AppException extends RuntimeException {

    private static final long serialVersionUID = 2454404292180333772L;

    /** 请求错误id */
    protected String exceptionId;

    /** error code */
    protected int    errorCode;

    /**
     * Constructors without a responseCode argument leave this at 0, and it is kept separate from
     * errorCode.
     */
    protected int    responseCode;

    public AppException(){
        // Every constructor assigns a fresh id, so two exceptions with the same code and message
        // still differ by exceptionId.
        exceptionId = UUIDUtil.getUUID();
    }

    public AppException(String message){
        super(message);
        exceptionId = UUIDUtil.getUUID();
    }

    public AppException(Throwable cause){
        super(cause);
        exceptionId = UUIDUtil.getUUID();
    }

    public AppException(String message, Throwable cause){
        super(message, cause);
        exceptionId = UUIDUtil.getUUID();
    }

    /**
     * Nothing is passed to super here, so getMessage() returns null and errorCode alone describes
     * the failure.
     */
    public AppException(int errorCode){
        this.errorCode = errorCode;
        exceptionId = UUIDUtil.getUUID();
    }

    /**
     * Both desc() and code() are called on code, so a null ErrorCode throws NullPointerException
     * before the id is assigned.
     */
    public AppException(ErrorCode code){
        super(code.desc());
        this.errorCode = code.code();
        exceptionId = UUIDUtil.getUUID();
    }

    /**
     * The response code comes first and the error code second; both are int, so swapped arguments
     * still compile.
     */
    public AppException(int responseCode, int errorCode){
        this.errorCode = errorCode;
        this.responseCode = responseCode;
        exceptionId = UUIDUtil.getUUID();
    }

    public AppException(int responseCode, ErrorCode code){
        super(code.desc());
        this.errorCode = code.code();
        this.responseCode = responseCode;
        exceptionId = UUIDUtil.getUUID();
    }

    /**
     * With super(cause), Throwable sets the message to cause.toString() when cause is non-null.
     */
    public AppException(int errorCode, Throwable cause){
        super(cause);
        this.errorCode = errorCode;
        exceptionId = UUIDUtil.getUUID();
    }

    public AppException(ErrorCode code, Throwable cause){
        super(code.desc(), cause);
        this.errorCode = code.code();
        exceptionId = UUIDUtil.getUUID();
    }

    public AppException(int responseCode, int errorCode, Throwable cause){
        super(cause);
        this.errorCode = errorCode;
        this.responseCode = responseCode;
        exceptionId = UUIDUtil.getUUID();
    }

    public AppException(int responseCode, ErrorCode code, Throwable cause){
        super(code.desc(), cause);
        this.errorCode = code.code();
        this.responseCode = responseCode;
        exceptionId = UUIDUtil.getUUID();
    }

    public AppException(int errorCode, String message){
        super(message);
        this.errorCode = errorCode;
        exceptionId = UUIDUtil.getUUID();
    }

    /**
     * The explicit message replaces code.desc(), and only code.code() is taken from the ErrorCode.
     */
    public AppException(ErrorCode code, String message){
        super(message);
        this.errorCode = code.code();
        exceptionId = UUIDUtil.getUUID();
    }

    public AppException(int responseCode, int errorCode, String message){
        super(message);
        this.responseCode = responseCode;
        this.errorCode = errorCode;
        exceptionId = UUIDUtil.getUUID();
    }

    public AppException(int responseCode, ErrorCode code, String message){
        super(message);
        this.responseCode = responseCode;
        this.errorCode = code.code();
        exceptionId = UUIDUtil.getUUID();
    }

    public AppException(int errorCode, String message, Throwable cause){
        super(message, cause);
        this.errorCode = errorCode;
        exceptionId = UUIDUtil.getUUID();
    }

    public AppException(ErrorCode code, String message, Throwable cause){
        super(message, cause);
        this.errorCode = code.code();
        exceptionId = UUIDUtil.getUUID();
    }

    public AppException(int responseCode, int errorCode, String message, Throwable cause){
        super(message, cause);
        this.responseCode = responseCode;
        this.errorCode = errorCode;
        exceptionId = UUIDUtil.getUUID();
    }

    public AppException(int responseCode, ErrorCode code, String message, Throwable cause){
        super(message, cause);
        this.responseCode = responseCode;
        this.errorCode = code.code();
        exceptionId = UUIDUtil.getUUID();
    }

    public String getExceptionId() {
        return exceptionId;
    }

    /**
     * Overwrites the id generated at construction, with no check for null or format.
     */
    public void setExceptionId(String exceptionId) {
        this.exceptionId = exceptionId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * No range check is made, so any int is accepted.
     */
    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
