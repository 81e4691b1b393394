package IDaX7k8_resniper;

import java.util.Map;

/** The signed-in user as the server sends it (valneTix_2) and the user's extra info (ZensaTia_2). */
public class solveLio_2 {

    public static class valneTix_2 {
        /** user id */
        public String E1Fweip_resniper;
        /** customer user id */
        public String wxhCiV8_resniper;
        /** the user's data, handed to the game as JSON */
        public Map<String, Object> VcmGfwq_resniper;
    }

    public static class ZensaTia_2 {
    }
}
