package start;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The device's map service (stand-in, part of the host like the location fix): a Robolectric shadow
 * of Geocoder over a short table of places near the seeded shops. getFromLocation gives the places
 * nearest to the position, by distance; getFromLocationName the places whose name holds the text.
 */
@Implements(Geocoder.class)
public class PlaceGeocoder {
    /** name, district, street, number, latitude, longitude */
    private static final String[][] PLACES = {
            {"天安门东", "东城区", "东长安街", "1号", "39.915", "116.404"},
            {"王府井", "东城区", "王府井大街", "88号", "39.9152", "116.41"},
            {"前门", "东城区", "前门大街", "12号", "39.9005", "116.3978"},
            {"东四", "东城区", "东四北大街", "201号", "39.9235", "116.4165"},
            {"崇文门", "东城区", "崇文门外大街", "5号", "39.8991", "116.4209"},
    };

    private static List<Address> places() {
        List<Address> places = new ArrayList<>();
        for (String[] p : PLACES) {
            Address a = new Address(Locale.CHINA);
            a.setFeatureName(p[0]);
            a.setSubLocality(p[1]);
            a.setThoroughfare(p[2]);
            a.setSubThoroughfare(p[3]);
            a.setLatitude(Double.parseDouble(p[4]));
            a.setLongitude(Double.parseDouble(p[5]));
            places.add(a);
        }
        return places;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int max) {
        // Latitude and longitude are not range-checked in this stub, unlike Android, which throws
        // IllegalArgumentException for values outside ±90 and ±180.
        List<Address> places = places();
        places.sort(Comparator.comparingDouble(a -> {
            float[] distance = new float[1];
            Location.distanceBetween(latitude, longitude, a.getLatitude(), a.getLongitude(), distance);
            return distance[0];
        }));
        return new ArrayList<>(places.subList(0, Math.min(max, places.size())));
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int max) {
        List<Address> found = new ArrayList<>();
        for (Address a : places()) {
            if (found.size() < max && a.getFeatureName().contains(name)) found.add(a);
        }
        return found;
    }

    @Implementation
    protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
        listener.onGeocode(getFromLocationName(name, max));
    }
}
