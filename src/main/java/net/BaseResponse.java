/*
 * A generic wrapper whose data Gson fills as T when given the full type.
 */
package net;

/** The common server response: what each call answers is in its data. */
public class BaseResponse<T> {
    public T data;
}
