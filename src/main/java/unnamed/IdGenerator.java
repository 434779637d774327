/*
 * Builds IDs from the current local time, to the millisecond, plus a random three-digit suffix.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class IdGenerator {

    public static String generateId() {
        // Fifteen timestamp digits plus a value from 100 to 999 give an 18-digit string.
        return new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date()) + (new Random().nextInt(900) + 100);
    }

    public static long generateLongId() {
        long id = 0;
        try {
            id = Long.parseLong(generateId());
        } catch (NumberFormatException ignored) {
        }
        return id;
    }

}
