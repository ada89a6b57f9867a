package com.velnodex.hls;

import com.velnodex.util.Constant;
import com.velnodex.util.ConversionUtils;
import com.velnodex.util.YoLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Container for data and metadata that is carried in a HLS stream Content
 */
public class TimedMetadata implements Comparable<TimedMetadata>
{
	private final boolean mIsAdvert;
	private final String mMediaId;
	private final double mOffset;
	private final String mProgrammeId;
	private final int mSegmentCount;
	private final int mSegmentNumber;
	private final double mStartPosition;
	private final long mTimestamp;
	private final TypeWithinSegment mTypeWithinSegment;

	/**
	 * Factory method to construct a programme TimedMetadata instance.
	 *
	 * @param yprg the programme id. It cannot be null.
	 * @param startPosition the start position.
	 * @return the metadata, or null if the programme id is null.
	 */
	public static TimedMetadata createFromMetadata(String yprg, float startPosition)
	{
		TimedMetadata timedMetadata = null;
		if (yprg == null)
		{
			YoLog.e(Constant.getLogTag(), "yprg is null");
		}
		else
		{
			timedMetadata = new TimedMetadata(yprg, startPosition);
		}
		return timedMetadata;
	}

	/**
	 * Factory method to construct an advert TimedMetadata instance with no time-bias.
	 *
	 * @param ymid the media id. It cannot be null.
	 * @param yseq the course position. It cannot be null.
	 * @param ytyp the encoded type string as specified in the ID3 tags. It cannot be null.
	 * @param ydur the duration encoded as string. It cannot be null.
	 * @return the metadata.
	 */
	public static TimedMetadata createFromMetadata(String ymid, String yseq, String ytyp, String ydur)
	{
		return createFromMetadata(ymid, yseq, ytyp, ydur, 0);
	}

	/**
	 * Factory method to construct an advert TimedMetadata instance.
	 *
	 * @param ymid the media id. It cannot be null.
	 * @param yseq the course position. It cannot be null.
	 * @param ytyp the encoded type string as specified in the ID3 tags. It cannot be null.
	 * @param ydur the duration encoded as string. It cannot be null.
	 * @param timeBias the time-bias.
	 * @return the metadata, or null if any argument is null or cannot be interpreted.
	 */
	public static TimedMetadata createFromMetadata(String ymid, String yseq, String ytyp, String ydur, float timeBias)
	{
		TimedMetadata timedMetadata = null;
		if (ymid == null)
		{
			YoLog.e(Constant.getLogTag(), "ymid is null");
		}
		else if (yseq == null)
		{
			YoLog.e(Constant.getLogTag(), "yseq is null");
		}
		else if (ytyp == null)
		{
			YoLog.e(Constant.getLogTag(), "ytyp is null");
		}
		else if (ydur == null)
		{
			YoLog.e(Constant.getLogTag(), "ydur is null");
		}
		else
		{
			// Get type-within-segment
			TypeWithinSegment typeWithinSegment = TypeWithinSegment.getForKey(decodeString(ytyp));
			if (typeWithinSegment == null)
			{
				YoLog.e(Constant.getLogTag(), "Failed to interpret ytyp");
			}
			else
			{
				// Get segment number & count
				int segmentNumber = Integer.MAX_VALUE;
				int segmentCount = Integer.MAX_VALUE;
				// yseq is "number:count", e.g. "3:5" -> segment 3 of 5. Any other number of parts
				// yields null.
				String[] s = decodeString(yseq).split(":");
				if (s.length != 2)
				{
					YoLog.e(Constant.getLogTag(), "Failed to interpret yseq");
				}
				else
				{
					segmentNumber = getIntegerFromString(s[0], Integer.MAX_VALUE);
					segmentCount = getIntegerFromString(s[1], Integer.MAX_VALUE);

					// Get duration
					Float duration = ConversionUtils.toFloat(decodeString(ydur));
					// An unparsable duration becomes the Float.MAX_VALUE sentinel.
					if (duration == null)
					{
						duration = ((Float) Float.MAX_VALUE);
					}
					// Get start
					float start = Float.MAX_VALUE == duration ? Float.MAX_VALUE : duration + timeBias;

					// Create metadata
					timedMetadata = new TimedMetadata(ymid, segmentNumber, segmentCount, typeWithinSegment, duration, start);
				}
			}
		}
		return timedMetadata;
	}

	/**
	 * Factory method to construct a TimedMetadata instance from ID3 tags contained within a HLS stream
	 *
	 * @param yprg the programme id. It cannot be null.
	 * @param startPosition the start position.
	 * @return the metadata.
	 */
	public static TimedMetadata createFromId3Tags(String yprg, float startPosition)
	{
		return createFromMetadata(yprg, startPosition);
	}

	/**
	 * Factory method to construct a TimedMetadata instance from ID3 tags contained within a HLS stream
	 *
	 * @param ymid the media id. It cannot be null.
	 * @param yseq the course position. It cannot be null.
	 * @param ytyp the encoded type string as specified in the ID3 tags. It cannot be null.
	 * @param ydur the duration encoded as string. It cannot be null.
	 * @return the metadata.
	 */
	public static TimedMetadata createFromId3Tags(String ymid, String yseq, String ytyp, String ydur)
	{
		return createFromMetadata(ymid, yseq, ytyp, ydur);
	}

	/**
	 * Factory method to construct a TimedMetadata instance from ID3 tags contained within a HLS stream
	 *
	 * @param ymid the media id. It cannot be null.
	 * @param yseq the course position. It cannot be null.
	 * @param ytyp the encoded type string as specified in the ID3 tags. It cannot be null.
	 * @param ydur the duration encoded as string. It cannot be null.
	 * @param timeBias the time-bias.
	 * @return the metadata.
	 */
	public static TimedMetadata createFromId3Tags(String ymid, String yseq, String ytyp, String ydur, float timeBias)
	{
		return createFromMetadata(ymid, yseq, ytyp, ydur, timeBias);
	}

	/**
	 * Factory method to construct a TimedMetadata instance. This method just
	 * keeps the same underlying parameters of the existing meta, but ensures the new object will
	 * have a new timestamp.
	 *
	 * @param meta the pre-existing metadata
	 * @return the new metadata.
	 */
	public static TimedMetadata createWithUpdatedTimestamp(final TimedMetadata meta)
	{
		return new TimedMetadata(meta);
	}
	
	/**
	 * Creates a final metadata item from the existing metadata.
	 * The final is achieved by configuring the new meta as last in sequence
	 * 
	 * @param meta the meta data item to use as basis
	 * @return the newly created metadata item
	 */
	public static TimedMetadata createFinalMetaFromMeta(TimedMetadata meta)
	{
		// Sets the segment number equal to the count and the type to END, so the result always
		// satisfies isLastInSequence.
		return new TimedMetadata(meta.getMediaId(), meta.getSegmentCount(), meta.getSegmentCount(), TypeWithinSegment.END, meta.getOffset(), meta.getStartPosition());
	}

	private static String decodeString(String yprg)
	{
		String string = yprg;
		if ((yprg != null) && (yprg.length() > 0) && ((char) 0x03 == yprg.charAt(0)))
		{
			string = yprg.substring(1);
		}
		return string;
	}

	/**
	 * @param s the string to interpret as an integer
	 * @param defaultValue the default value to be used if the string cannot be converted
	 * @return a number corresponding to the integer value of the string, or the default value if the string cannot be interpreted as an integer.
	 */
	private static Integer getIntegerFromString(String s, int defaultValue)
	{
		try
		{
			// A non-numeric or null input returns the default instead of throwing.
			return Integer.valueOf(s);
		}
		catch (Throwable t)
		{
			return defaultValue;
		}
	}

	/**
	 * Constructor
	 *
	 * @param yprg the programme id. It cannot be null.
	 * @param startPosition the start position.
	 */
	public TimedMetadata(String yprg, double startPosition)
	{
		mIsAdvert = false;
		mMediaId = null;
		mOffset = 0;
		mProgrammeId = decodeString(yprg);
		mSegmentCount = 0;
		mSegmentNumber = 0;
		mStartPosition = startPosition;
		// The timestamp is excluded from equals and hashCode, so metadata built at different times
		// can still be equal.
		mTimestamp = System.currentTimeMillis();
		mTypeWithinSegment = null;

		YoLog.d(YoLog.DEBUG_ID3TAG, Constant.getLogTag(), toString());
	}

	/**
	 * Constructor
	 *
	 * @param ymid the media id. It cannot be null.
	 * @param segnum the segment number.
	 * @param segCount the segment count.
	 * @param typeWithinSegment the type.
	 * @param offset the offset.
	 * @param startPosition the start position.
	 */
	public TimedMetadata(String ymid, int segnum, int segCount, TypeWithinSegment typeWithinSegment, double offset, double startPosition)
	{
		mIsAdvert = true;
		mMediaId = decodeString(ymid);
		mOffset = offset;
		mProgrammeId = null;
		mSegmentCount = segCount;
		mSegmentNumber = segnum;
		mStartPosition = startPosition;
		mTimestamp = System.currentTimeMillis();
		mTypeWithinSegment = typeWithinSegment;

		YoLog.d(YoLog.DEBUG_ID3TAG, Constant.getLogTag(), toString());
	}

	/**
	 * Copy Constructor
	 * Used in conjunction with the static method that's just returning a metadata built from an existing one, 
	 * but with an updated timestamp
	 *
	 * @param meta the metadata item to copy
	 */
	private TimedMetadata(final TimedMetadata meta)
	{
		mIsAdvert = meta.mIsAdvert;
		mMediaId = meta.mMediaId;
		mOffset = meta.mOffset;
		mProgrammeId = meta.mProgrammeId;
		mSegmentCount = meta.mSegmentCount;
		mSegmentNumber = meta.mSegmentNumber;
		mStartPosition = meta.mStartPosition;
		// Only the timestamp changes, so the copy equals the original.
		mTimestamp = System.currentTimeMillis();
		mTypeWithinSegment = meta.mTypeWithinSegment;

		YoLog.d(YoLog.DEBUG_ID3TAG, Constant.getLogTag(), toString());
	}

	@Override
	public int compareTo(TimedMetadata another)
	{
		// Orders by start position only, so two items that compare as 0 need not be equal.
		return Double.compare(mStartPosition, another.mStartPosition);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		if (this == obj)
		{
			return true;
		}
		if (this.getClass() != obj.getClass())
		{
			return false;
		}

		TimedMetadata other = (TimedMetadata) obj;
		if (mIsAdvert != other.mIsAdvert)
		{
			return false;
		}
		if (mMediaId == null)
		{
			if (other.mMediaId != null)
			{
				return false;
			}
		}
		else if (!mMediaId.equals(other.mMediaId))
		{
			return false;
		}
		// Bit comparison makes NaN equal itself, matching hashCode.
		if (Double.doubleToLongBits(mOffset) != Double.doubleToLongBits(other.mOffset))
		{
			return false;
		}
		if (mProgrammeId == null)
		{
			if (other.mProgrammeId != null)
			{
				return false;
			}
		}
		else if (!mProgrammeId.equals(other.mProgrammeId))
		{
			return false;
		}
		if (mSegmentCount != other.mSegmentCount)
		{
			return false;
		}
		if (mSegmentNumber != other.mSegmentNumber)
		{
			return false;
		}
		if (Double.doubleToLongBits(mStartPosition) != Double.doubleToLongBits(other.mStartPosition))
		{
			return false;
		}
		if (mTypeWithinSegment != other.mTypeWithinSegment)
		{
			return false;
		}
		return true;
	}

	public String getMediaId()
	{
		return mMediaId;
	}

	public double getOffset()
	{
		return mOffset;
	}

	public String getProgrammeId()
	{
		return mProgrammeId;
	}

	public int getSegmentCount()
	{
		return mSegmentCount;
	}

	public int getSegmentNumber()
	{
		return mSegmentNumber;
	}

	public double getStartPosition()
	{
		return mStartPosition;
	}

	public long getTimestamp()
	{
		return mTimestamp;
	}

	public TypeWithinSegment getTypeWithinSegment()
	{
		return mTypeWithinSegment;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + (mIsAdvert ? 1231 : 1237);
		result = prime * result + ((mMediaId == null) ? 0 : mMediaId.hashCode());
		long temp = Double.doubleToLongBits(mOffset);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((mProgrammeId == null) ? 0 : mProgrammeId.hashCode());
		result = prime * result + mSegmentCount;
		result = prime * result + mSegmentNumber;
		temp = Double.doubleToLongBits(mStartPosition);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((mTypeWithinSegment == null) ? 0 : mTypeWithinSegment.hashCode());
		return result;
	}

	public boolean isAdvert()
	{
		return mIsAdvert;
	}

	public boolean isDuplicate(final TimedMetadata m)
	{
		// A MID item is never a duplicate, so repeated mid-segment tags all count. This requires a
		// non-null media id on this object.
		return (m != null) && (mMediaId.equals(m.mMediaId)) && (mSegmentNumber == m.mSegmentNumber) && (mTypeWithinSegment == m.mTypeWithinSegment) && (mTypeWithinSegment != TypeWithinSegment.MID);
	}

	public boolean isFirstInSequence()
	{
		// Only the START tag of segment 1 opens a sequence.
		return (mTypeWithinSegment == TypeWithinSegment.START) && (mSegmentNumber == 1);
	}

	public boolean isInSequence(TimedMetadata prev)
	{
		// A null parameter means that no previous metadata is known,
		// so this counts as in sequence
		boolean result = true;
		if (prev != null)
		{
			int diff;
			// When the media id changes, the new item is in sequence only if it is the START of
			// segment 1.
			if (!mMediaId.equals(prev.mMediaId))
			{
				// Media changed => check first in sequence
				result = isFirstInSequence();
			}
			// Same media? => compare
			else if ((diff = (mSegmentNumber - prev.mSegmentNumber)) == 0)
			{
				// Same segment? => types must be in sequence
				result = mTypeWithinSegment.isInSequence(prev.mTypeWithinSegment);
			}
			else
			{
				// Different segments? => must be a later segment
				result = diff > 0;
			}
		}
		return result;
	}

	public boolean isLastInSequence()
	{
		return (mTypeWithinSegment == TypeWithinSegment.END) && (isLastSegment());
	}

	public boolean isLastSegment()
	{
		// Also true for two matching MAX_VALUE defaults from an unparsable yseq.
		return mSegmentNumber == mSegmentCount;
	}

	@Override
	public String toString()
	{
		if (isAdvert())
		{
			return "AdvertMetadata [ @" + String.format("%.1f", mStartPosition) + " / " + mMediaId + " / " + mSegmentNumber + ":" + mSegmentCount + " / " + mTypeWithinSegment + ":" + String.format("%.1f", mOffset) + " ]";
		}
		else
		{
			return "ProgrammeMetadata [ @" + String.format("%.1f", mStartPosition) + " / " + mProgrammeId + " ]";
		}
	}

	/**
	 * Data structure for holding the position of a segment relative to an ad break
	 */
	public static enum TypeWithinSegment
	{
		/**
		 * The order values define the sequence START(0) < MID(1) < END(2).
		 */
		END("E", 2), MID("M", 1), START("S", 0);

		public static TypeWithinSegment getForKey(String key)
		{
			// Returns null for an unknown key, which createFromMetadata treats as uninterpretable.
			return KEY_MAP.get(key);
		}

		private static final Map<String, TypeWithinSegment> KEY_MAP = new HashMap<String, TypeWithinSegment>();

		static
		{
			for (TypeWithinSegment s : values())
			{
				KEY_MAP.put(s.mKey, s);
			}
		}

		private final String mKey;

		private final int mOrder;

		private TypeWithinSegment(String key, int order)
		{
			mKey = key;
			mOrder = order;
		}

		public boolean isInSequence(TypeWithinSegment prev)
		{
			boolean result = true;
			if (prev != null)
			{
				int m = mOrder - prev.mOrder;
				// The type must advance in order, e.g. START then MID is in sequence but END then
				// START is not. Only MID may follow itself.
				result = (m > 0) || ((this == MID) && (m == 0));
			}
			return result;
		}

	}

}
