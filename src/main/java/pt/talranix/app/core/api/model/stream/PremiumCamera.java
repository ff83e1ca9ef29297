/*
 * Carries a camera's id and name through a Parcel: writeToParcel writes id then name, and the
 * protected constructor reads them back in that same order. CREATOR calls that constructor when
 * Android rebuilds the object.
 */
package pt.talranix.app.core.api.model.stream;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One camera of a premium stream; its id is the rendition asked for when playing it. Parcelable so
 * the player screens can hand the cameras on in intents.
 */
public class PremiumCamera implements Parcelable {

    public static final Creator<PremiumCamera> CREATOR = new Creator<PremiumCamera>() {
        @Override
        public PremiumCamera createFromParcel(Parcel in) {
            return new PremiumCamera(in);
        }

        @Override
        public PremiumCamera[] newArray(int size) {
            return new PremiumCamera[size];
        }
    };

    private String id;

    private String name;

    public PremiumCamera() {
    }

    protected PremiumCamera(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the Parcel constructor must follow this exact order; a new field has to be added to
     * both at the same position, or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }
}
