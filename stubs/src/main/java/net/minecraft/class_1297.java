// Stand-in for the game's Entity under its intermediary name (used by 002 alone): type, size and passengers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1297 {
    private final class_1299<?> type;
    private final List<class_1297> passengers = new ArrayList<>();

    public class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public float method_17681() {
        return type.width;
    }

    public float method_17682() {
        return type.height;
    }

    public List<class_1297> method_5685() {
        return passengers;
    }

    public boolean method_5873(class_1297 vehicle, boolean force) {
        vehicle.passengers.add(this);
        return true;
    }

    /** Reads the saved data; the stand-in holds none of the fields it names. */
    public void method_5651(class_2487 tag) {
    }
}
