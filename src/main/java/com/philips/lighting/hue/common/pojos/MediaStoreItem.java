/*
 * Describes one media item by a media id, a content uri and an optional thumbnail uri, plus a
 * lazily created unique id, and carries them through a Parcel. The Parcel constructor reads the
 * four fields in the order writeToParcel writes them.
 */
package com.philips.lighting.hue.common.pojos;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.UUID;

public class MediaStoreItem implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new MediaStoreItemCreator();

    public long mediaId = -1L;
    public Uri uri = null;
    public Uri thumbnailUri = null;

    /**
     * Null until getUuid first runs; once made it is kept and parceled.
     */
    private String uuid = null;

    // Package-private access to the Parcel constructor
    MediaStoreItem(Parcel parcel, byte unused)
    {
        this(parcel);
    }

    public MediaStoreItem(final Uri uri, final long id, final Uri thumbU)
    {
        this.mediaId = id;
        this.uri = uri;
        this.thumbnailUri = thumbU;
    }

    private MediaStoreItem(Parcel parcel)
    {
        mediaId = parcel.readLong();
        uri = parcel.readParcelable(MediaStoreItem.class.getClassLoader());
        uuid = parcel.readString();
        thumbnailUri = parcel.readParcelable(MediaStoreItem.class.getClassLoader());
    }

    public final String getUuid()
    {
        // Generates a random UUID once and appends a positive media id, so id 42 gives the UUID
        // text followed by 42. An item parceled before this call carries null, so its copy
        // generates a different value.
        if (uuid == null)
        {
            if (mediaId > 0)
            {
                uuid = UUID.randomUUID().toString() + mediaId;
            }
            else
            {
                uuid = UUID.randomUUID().toString();
            }
        }

        return uuid;
    }

    /**
     * @return the thumbnail uri if set, else the uri with the media id appended, else null
     */
    public final Uri getResolvedUri()
    {
        Uri resolved = null;
        if (thumbnailUri != null)
        {
            resolved = thumbnailUri;
        }
        else if (uri != null)
        {
            // Joins the base uri, the file separator and the id: a base ending in /media with id
            // 42 gives .../media/42.
            resolved = Uri.parse(uri + File.separator + mediaId);
        }

        return resolved;
    }

    /**
     * @return whether this item has no uri but a media id
     */
    public final boolean isLocalOnly()
    {
        // A media id of 0 counts; only the default -1 and below do not.
        return uri == null && mediaId > -1;
    }

    public final boolean hasThumbnailUri()
    {
        return thumbnailUri != null;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeLong(mediaId);
        out.writeParcelable(uri, flags);
        out.writeString(uuid);
        out.writeParcelable(thumbnailUri, flags);
    }
}
