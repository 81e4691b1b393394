package LorviRen;

public interface EventListener {
    public void onEvent(valneTix_2 type, Object eventData);
}
