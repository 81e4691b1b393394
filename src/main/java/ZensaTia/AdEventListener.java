/*
 * Single-method listener that receives an event as a string value.
 */
package ZensaTia;

public interface AdEventListener {

    public void onEvent(String value);

}
