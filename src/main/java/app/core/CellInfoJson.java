/*
 * Converts a list of Android cell infos into a JSON array string, one object per WCDMA, NR,
 * TD-SCDMA, CDMA, GSM or LTE cell. For each cell, a type-specific record is built from the cell
 * and the options, and the record's json object is filled with identity and signal fields. Fields
 * that need a newer API level are written only when the options report that level; otherwise they
 * hold JSON null or are left out. The list and options sit in the Object fields set by the
 * constructor and are cast back in toJson. result starts as an empty array and is replaced
 * whenever a non-empty list is converted.
 */
package app.core;

import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthLte;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Builds a JSON array describing the given cell infos. */
public final class CellInfoJson implements com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener {

	/**
	 * Hold the cell list and the options with the first constructor, or a callback and a string
	 * with the second.
	 */
	public final Object source, settings;
	/**
	 * The last built JSONArray, or with the second constructor a string.
	 */
	public Object result;

	/**
	 * result starts as an empty array, so toJson returns "[]" for a null or empty list.
	 */
	public CellInfoJson(List l, CellOptions o) {
		result = new JSONArray();
		source = l;
		settings = o;
	}

	/**
	 * Reuses the same three fields to hold a callback and two strings instead of a list, options
	 * and array.
	 */
	public CellInfoJson(NativeAdCallback callback, String firstString, String secondString) {
		source = callback;
		settings = firstString;
		result = secondString;
	}

	@Override
	public void onNativeAdLoaded(NativeAd nativeAd) {}

	/**
	 * Walks the list in order and tests each cell against an instanceof chain. The NR and TD-SCDMA
	 * branches are tried only when the options report API 29 or later. Each matched cell appends
	 * one object to a new array, which becomes result. The string form of result is returned.
	 */
	public String toJson() {
		final CellOptions settings = (CellOptions) this.settings;
		final List<CellInfo> cellInfo = (List) source;
		JSONArray array;
		// For a null or empty list, result is left as it was and its string is returned.
		if (cellInfo != null && !cellInfo.isEmpty()) {
			array = new JSONArray();
			for (CellInfo c : cellInfo) {
				CellRecord record = null;
				if (c instanceof CellInfoWcdma) {
					final android.telephony.CellInfoWcdma cell = ((CellInfoWcdma) c);
					record = new WcdmaCellRecord(cell, settings);
					final JSONObject object = (JSONObject) record.json;
					// A JSONException ends filling for this cell only. The record is still
					// appended below with whatever keys were put before the failure.
					try {
						final android.telephony.CellIdentityWcdma identity = cell.getCellIdentity();
						final android.telephony.CellSignalStrengthWcdma signal = cell.getCellSignalStrength();
						object.put("type", "wcdma");

						Object obj;
						// On API 28+ the string getter is used, so a code like "01" keeps its
						// leading zero and an unknown code becomes JSON null. Below 28 the int
						// getter gives 1 for the same code.
						obj = settings.atLeastApi28()?identity.getMccString():identity.getMcc();
						if (obj == null)
							obj = JSONObject.NULL;
						object.put("mcc", obj);
						obj = settings.atLeastApi28()?identity.getMncString():identity.getMnc();
						if (obj == null)
							obj = JSONObject.NULL;
						object.put("mnc", obj);

						object.put("cid", identity.getCid());
						object.put("asu", signal.getAsuLevel());
						object.put("dbm", signal.getDbm());
						object.put("level", signal.getLevel());
						// Below API 24 uarfcn is written as an explicit JSON null rather than
						// omitted.
						object.put("uarfcn", settings.atLeastApi24()?identity.getUarfcn():JSONObject.NULL);

						// Unlike the null-filled keys, additional_plmns is absent entirely below
						// API 30.
						if (settings.atLeastApi30())
							object.put("additional_plmns", CellRecord.additionalPlmns(identity));

						object.put("lac", identity.getLac());
						object.put("psc", identity.getPsc());
					} catch (JSONException ignored) {}

				} else if (settings.atLeastApi29() && c instanceof CellInfoNr) {
					final CellInfoNr cell = (CellInfoNr) c;

					record = new NrCellRecord(cell, settings);
					final JSONObject object = (JSONObject) record.json;
					try {
						// CellInfoNr exposes its identity and signal through the base types, so
						// both need casts to reach the NR getters.
						final CellIdentityNr identity = (CellIdentityNr) cell.getCellIdentity();
						final android.telephony.CellSignalStrengthNr signal = (android.telephony.CellSignalStrengthNr) cell.getCellSignalStrength();
						object.put("type", "nr");
						object.put("nci", identity.getNci());
						object.put("nr_arfcn", identity.getNrarfcn());

						Object obj;
						obj = identity.getMccString();
						if (obj == null) obj = JSONObject.NULL;
						object.put("mcc", obj);
						obj = identity.getMncString();
						if (obj == null) obj = JSONObject.NULL;
						object.put("mnc", obj);

						object.put("pci", identity.getPci());
						object.put("tac", identity.getTac());

						object.put("asu", signal.getAsuLevel());
						object.put("csi_rsrp", signal.getCsiRsrp());
						object.put("csi_rsrq", signal.getCsiRsrq());
						object.put("csi_sinr", signal.getCsiSinr());
						object.put("dbm", signal.getDbm());
						object.put("level", signal.getLevel());
						object.put("ss_rsrp", signal.getSsRsrp());
						object.put("ss_rsrq", signal.getSsRsrq());
						object.put("ss_sinr", signal.getSsSinr());

						if (settings.atLeastApi30()) {
							// A null band array is written as an empty JSON array rather than
							// null.
							final int[] bands = identity.getBands();
							final JSONArray arr = new JSONArray();
							if (bands != null) for (int i : bands)
								arr.put(i);
							object.put("bands", arr);
							object.put("additional_plmns", CellRecord.additionalPlmns(identity));
						}
						if (settings.atLeastApi31()) {
							object.put("csi_cqi_table_index", signal.getCsiCqiTableIndex());
							// A null CQI report likewise becomes an empty array.
							final List<Integer> r = signal.getCsiCqiReport();
							final JSONArray arr = new JSONArray();
							if (r != null) for (Integer i : r)
								arr.put(i);
							object.put("csi_cqi_report", arr);
						}
						// Timing advance in microseconds is added only on API 34 and later.
						if (settings.atLeastApi34())
							object.put("timing_advance_micros", signal.getTimingAdvanceMicros());
					} catch (JSONException ignored) {}

				} else if (settings.atLeastApi29() && c instanceof CellInfoTdscdma) {
					final CellInfoTdscdma cell = (CellInfoTdscdma) c;
					record = new TdscdmaCellRecord(cell, settings);
					final JSONObject object = (JSONObject) record.json;
					try {
						final android.telephony.CellSignalStrengthTdscdma signal = cell.getCellSignalStrength();
						final android.telephony.CellIdentityTdscdma identity = cell.getCellIdentity();
						object.put("type", "tdscdma");
						object.put("cid", identity.getCid());
						object.put("cpid", identity.getCpid());
						object.put("lac", identity.getLac());
						object.put("uarfcn", identity.getUarfcn());

						Object obj;
						obj = identity.getMccString();
						if (obj == null) obj = JSONObject.NULL;
						object.put("mcc", obj);
						obj = identity.getMncString();
						if (obj == null) obj = JSONObject.NULL;
						object.put("mnc", obj);

						object.put("asu", signal.getAsuLevel());
						object.put("dbm", signal.getDbm());
						object.put("level", signal.getLevel());
						object.put("rscp", signal.getRscp());

						if (settings.atLeastApi30())
							object.put("additional_plmns", CellRecord.additionalPlmns(identity));
					} catch (JSONException ignored) {}

				} else if (c instanceof CellInfoCdma) {
					// CDMA fields have no API gating; every key here is always written.
					final CellInfoCdma cell = (CellInfoCdma) c;
					record = new CdmaCellRecord(cell, settings);
					final JSONObject object = (JSONObject) record.json;
					try {
						final CellSignalStrengthCdma signal = cell.getCellSignalStrength();
						final CellIdentityCdma identity = cell.getCellIdentity();
						object.put("type", "cdma");
						object.put("dbm", signal.getDbm());
						object.put("asu", signal.getAsuLevel());
						object.put("level", signal.getLevel());
						object.put("basestation_id", identity.getBasestationId());
						object.put("latitude", identity.getLatitude());
						object.put("longitude", identity.getLongitude());
						object.put("network_id", identity.getNetworkId());
						object.put("system_id", identity.getSystemId());
						object.put("cdma_ecio", signal.getCdmaEcio());
						object.put("cdma_dbm", signal.getCdmaDbm());
						object.put("cdma_level", signal.getCdmaLevel());
						object.put("evdo_ecio", signal.getEvdoEcio());
						object.put("evdo_dbm", signal.getEvdoDbm());
						object.put("evdo_level", signal.getEvdoLevel());
						object.put("evdo_snr", signal.getEvdoSnr());
					} catch (JSONException ignored) {}
				} else if (c instanceof CellInfoGsm) {
					final CellInfoGsm cell = (CellInfoGsm) c;
					record = new GsmCellRecord(cell, settings);
					final JSONObject object = (JSONObject) record.json;
					try {
						final android.telephony.CellIdentityGsm identity = cell.getCellIdentity();
						final android.telephony.CellSignalStrengthGsm signal = cell.getCellSignalStrength();
						object.put("type", "gsm");

						Object obj;
						obj = settings.atLeastApi28()?identity.getMccString():identity.getMcc();
						if (obj == null) obj = JSONObject.NULL;
						object.put("mcc", obj);
						obj = settings.atLeastApi28()?identity.getMncString():identity.getMnc();
						if (obj == null) obj = JSONObject.NULL;
						object.put("mnc", obj);

						object.put("lac", identity.getLac());
						object.put("cid", identity.getCid());
						object.put("asu", signal.getAsuLevel());
						object.put("dbm", signal.getDbm());
						object.put("level", signal.getLevel());

						// Each of these GSM keys falls back to JSON null below its own level: 24
						// for arfcn, 28 for bsic and 26 for timing_advance.
						object.put("arfcn", settings.atLeastApi24()?identity.getArfcn():JSONObject.NULL);
						object.put("bsic", settings.atLeastApi28()?identity.getBsic():JSONObject.NULL);
						object.put("timing_advance", settings.atLeastApi26()?signal.getTimingAdvance():JSONObject.NULL);
						if (settings.atLeastApi30())
							object.put("additional_plmns", CellRecord.additionalPlmns(identity));
					} catch (JSONException ignored) {}
				} else if (c instanceof CellInfoLte) {
					final CellInfoLte cell = (CellInfoLte) c;
					record = new LteCellRecord(cell, settings);
					final JSONObject object = (JSONObject) record.json;
					try {
						final CellIdentityLte identity = cell.getCellIdentity();
						final CellSignalStrengthLte signal = cell.getCellSignalStrength();
						object.put("type", "lte");

						Object obj;
						obj = settings.atLeastApi28()?identity.getMccString():identity.getMcc();
						if (obj == null) obj = JSONObject.NULL;
						object.put("mcc", obj);
						obj = settings.atLeastApi28()?identity.getMncString():identity.getMnc();
						if (obj == null) obj = JSONObject.NULL;
						object.put("mnc", obj);

						object.put("dbm", signal.getDbm());
						object.put("level", signal.getLevel());
						object.put("ci", identity.getCi());
						object.put("tac", identity.getTac());
						object.put("pci", identity.getPci());
						// LTE timing advance is written unconditionally, unlike the GSM one.
						object.put("timing_advance", signal.getTimingAdvance());

						object.put("erfcn", settings.atLeastApi24()?identity.getEarfcn():JSONObject.NULL);
						object.put("bandwidth", settings.atLeastApi28()?identity.getBandwidth():JSONObject.NULL);
						object.put("rsrp", settings.atLeastApi26()?signal.getRsrp():JSONObject.NULL);
						object.put("rssnr", settings.atLeastApi26()?signal.getRssnr():JSONObject.NULL);
						object.put("rsrq", settings.atLeastApi26()?signal.getRsrq():JSONObject.NULL);

						// The ENDC flag is read from the cell's toString text. For
						// "isEndcAvailable = true", group() returns the whole match, which
						// contains "true", so the result is true.
						final java.util.regex.Matcher m = java.util.regex.Pattern.compile("isEndcAvailable\\s*=\\s*(true|false)").matcher(cell.toString());
						// With no match, Boolean.parseBoolean(null) yields false, so
						// endc_available is always present.
						object.put("endc_available", m.find()? m.group().contains("true") : Boolean.parseBoolean(null));

						object.put("asu", signal.getAsuLevel());
						if (settings.atLeastApi30()) object.put("additional_plmns", CellRecord.additionalPlmns(identity));

						// cqi needs API 26 and cqi_table_index needs API 31; below those levels
						// both keys are absent.
						if (settings.atLeastApi26()) object.put("cqi", signal.getCqi());
						if (settings.atLeastApi31()) object.put("cqi_table_index", signal.getCqiTableIndex());

						// arr stays null below API 30. putOpt with a null value skips the key, so
						// "bands" is omitted rather than set to JSON null.
						JSONArray arr = null;
						if (settings.atLeastApi30()) {
							arr = new JSONArray();
							final int[] bands = identity.getBands();
							if (bands != null)
								for (int i : bands)
									arr.put(i);
						}
						object.putOpt("bands", arr);
						// rssi is omitted below API 29 for the same reason: putOpt receives null.
						object.putOpt("rssi", settings.atLeastApi29()?signal.getRssi():null);

					} catch (JSONException ignored) {}
				}

				// record stays null only for cell types no branch matched, and those cells produce
				// no array entry.
				if (record != null)
					array.put((JSONObject) record.json);
			}
			// Replaces any earlier result, so repeated calls rebuild the array from the same list.
			result = array;
		}
		return ((JSONArray) result).toString();
	}
}
