/*
 * Turns a forecast JSON text, whose properties.timeseries array holds timed entries, into current
 * conditions, up to 30 hourly forecasts and one summary per UTC calendar day. The constructor
 * first wraps each timeseries element in a ForecastEntry, keeps those with a time, temperature and
 * symbol code, groups them by UTC day, and converts the groups with toDaily and the first 30
 * entries with toHourly. It then parses the text again and reads the first element for current
 * pressure, temperature, humidity, wind and symbol. It builds a WeatherInfo that shares the
 * dailySummaries and hourlyEntries lists. If that second step fails, weather is left null.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.sonyericsson.digitalclockwidget2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parser for "timeseries" forecast JSON responses.
 */
public final class WeatherForecast2 {
	/**
	 * Matches timestamps that end in a literal Z. The static block sets the format to UTC, so they
	 * are read as UTC rather than in the device zone. This one SimpleDateFormat instance is shared
	 * by every ForecastEntry.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
	static {
		DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	/**
	 * Stays null when the current conditions cannot be read from the first timeseries element.
	 */
	public WeatherInfo weather = null;
	/**
	 * Time of the first kept entry. It is null when no entry survived filtering, because get(0)
	 * then throws before firstTime is set.
	 */
	public final Date startTime;
	public final ArrayList<WeatherInfo.DayForecast> dailySummaries = new ArrayList<WeatherInfo.DayForecast>();
	/**
	 * The initial capacity matches the 30-entry cap applied in the grouping loop.
	 */
	public final ArrayList<WeatherInfo.HourlyForecast> hourlyEntries = new ArrayList<WeatherInfo.HourlyForecast>(30);

	public WeatherForecast2(final Context context, final String cityId, final String jsonText, float latitude, float longitude) {
		// Assigned to the final field after the try block so it is always initialised
		Date firstTime = null;
		try {
			final JSONArray jsonForecastTimesArray = (new JSONObject(jsonText)).getJSONObject("properties").getJSONArray("timeseries");

			final ArrayList<ForecastEntry> parsedForecasts = new ArrayList<ForecastEntry>();
			for (int i = 0; i < jsonForecastTimesArray.length(); i++) {
				// An entry whose JSON is partly malformed still comes back, with the unparsed
				// fields null. The check below drops it only if time, temperature or symbol is
				// missing; periodHours and precipitation may still be null.
				final ForecastEntry entry = new ForecastEntry(jsonForecastTimesArray.getJSONObject(i));
				// Add the forecast to the list only if we are able to obtain the minimum details
				if (entry.time != null
					&& entry.airTemperature != null
					&& entry.symbolCode != null
				) {
					parsedForecasts.add(entry);
				}
			}

			// Build up daily summary info
			dailySummaries.clear();
			final ArrayList<ArrayList<ForecastEntry>> summarySets = new ArrayList<ArrayList<ForecastEntry>>();
			{
				ArrayList<ForecastEntry> entrySet = new ArrayList<ForecastEntry>();
				Iterator iterator = parsedForecasts.iterator();

				// Throws when no entry was kept. The catch below then leaves startTime null and
				// both lists empty, while the current-conditions step still runs.
				firstTime = parsedForecasts.get(0).time;
				Calendar currentDate = Calendar.getInstance();
				// Days are split on UTC year and day-of-year. For example, entries at 22:00, 23:00
				// and 00:00 UTC form two groups: the first two, then the third. This holds
				// whatever the device time zone is.
				currentDate.setTimeZone(TimeZone.getTimeZone("UTC"));
				currentDate.setTime(firstTime);

				int count = 0;
				while (iterator.hasNext()) {
					ForecastEntry currentEntry = (ForecastEntry) iterator.next();
					Date entryDate = currentEntry.time;
					Calendar entryCalendar = Calendar.getInstance();
					entryCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
					entryCalendar.setTime(entryDate);

					// Start a new set if the date is different
					if ((currentDate.get(Calendar.YEAR) != entryCalendar.get(Calendar.YEAR))
							|| (currentDate.get(Calendar.DAY_OF_YEAR) != entryCalendar.get(Calendar.DAY_OF_YEAR))
					) {
						if (!entrySet.isEmpty()) {
							summarySets.add(entrySet);
						}

						entrySet = new ArrayList<ForecastEntry>();
						// The grouping key moves to the new day. Each iteration creates a fresh
						// Calendar, so keeping this reference does not alias later entries.
						currentDate = entryCalendar;
					}

					entrySet.add(currentEntry);

					// Build set of hourly forecasts, at most 30 entries
					if (count < 30) {
						// toHourly returns null when a field it unboxes is missing, so this list
						// can hold null elements.
						hourlyEntries.add(ForecastEntry.toHourly(currentEntry));
					}

					count++;
				}

				if (!entrySet.isEmpty()) {
					summarySets.add(entrySet);
				}
			}

			{
				// Only the first group is flagged, so every later day is summarised with a
				// day-time symbol.
				boolean isFirstDaySummary = true;
				for (final ArrayList<ForecastEntry> entrySet : summarySets) {
					final WeatherInfo.DayForecast dayForecast = ForecastEntry.toDaily(entrySet, isFirstDaySummary);
					dailySummaries.add(dayForecast);
					isFirstDaySummary = false;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		startTime = firstTime;

		try {
			// Parsing again makes this step independent of the grouping above, so a failure in one
			// does not stop the other.
			final JSONArray jsonForecastTimesArray = (new JSONObject(jsonText)).getJSONObject("properties").getJSONArray("timeseries");
			final JSONObject conditionData = jsonForecastTimesArray.getJSONObject(0).getJSONObject("data").getJSONObject("instant").getJSONObject("details");
			final float pressure = (float)conditionData.getDouble("air_pressure_at_sea_level");
			final float temperature = (float)conditionData.getDouble("air_temperature");
			final float humidity = (float)conditionData.getDouble("relative_humidity");
			final float windDirection = (float)conditionData.getDouble("wind_from_direction");
			final float windSpeed = (float)conditionData.getDouble("wind_speed");
			// Requires a next_1_hours block on the first element; without it the outer catch sets
			// weather to null.
			final String symbolCode = jsonForecastTimesArray.getJSONObject(0).getJSONObject("data").getJSONObject("next_1_hours").getJSONObject("summary").getString("symbol_code");
			final int conditionId = ConditionMapper.conditionIdFor(symbolCode);
			String condition = symbolCode;
			try {
				// If the condition id falls outside the resource array, or lookup fails, the raw
				// symbol code stays as the label.
				condition = context.getResources().getStringArray(R.array.weather_condition)[conditionId];
			}
			catch (Exception e) {}

			weather = new WeatherInfo(
				context,
				null,
				cityId,
				condition,
				conditionId,
				temperature,
				"C",
				humidity,
				windSpeed,
				Math.round(windDirection),
				"mps",
				dailySummaries,
				System.currentTimeMillis(),
				"no_link",
				latitude,
				longitude,
				windChill(temperature, windSpeed),
				pressure,
				"hPa",
				-2,
				startTime,
				"yrno"
			);
			// Assigns the same list object, so the hourly data on weather and on this instance are
			// one list.
			weather.hourlyForecasts = this.hourlyEntries;
			Objects.toString(weather);
		}
		catch (Exception e) {
			e.printStackTrace();
			weather = null;
		}
	}

	/**
	 * Applies the Fahrenheit/mph wind-chill formula and converts the result back to Celsius. For 0
	 * °C and 5 m/s: 32 °F and about 11.18 mph give about 23.2 °F, which is about -4.9 °C. At zero
	 * wind both power terms vanish, so 0 °C yields about 13.1 °C. No range check is applied to
	 * either input.
	 */
	public static float windChill(final float tempInCelsius, final float windMetersPerSec) {
		float tempInFahrenheit = 32.0f + 1.8f * tempInCelsius;
		float windMph = 2.23694f * windMetersPerSec; // conversion from mps --> mph
		try {
			float tempWoofTwp = (35.740f + 0.6215f*tempInFahrenheit) - (35.75f * (float)Math.pow(windMph, 0.16f)) + (0.4275f * tempInFahrenheit * (float)Math.pow(windMph, 0.16f));
			// Convert from Fahrenheit to Celcius
			tempWoofTwp = (tempWoofTwp - 32.0f) * 0.55556f;
			return tempWoofTwp;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return -5000.0f;
	}

	/**
	 * Every field is nullable, and null means the value was absent or unparsable in that
	 * timeseries element.
	 */
	public static final class ForecastEntry {
		public Date time = null;
		public Float airTemperature = null;
		public Float minTemperature = null;
		public Float maxTemperature = null;
		public String symbolCode = null;
		public Integer periodHours = null;
		public Float windSpeed;
		public Float windDirection;
		public Float precipitationAmount;
		public Integer precipitationProbability;

		public ForecastEntry() { }

		/**
		 * Fields are filled in order, and any exception stops parsing silently. A malformed period
		 * block therefore still leaves time and the instant values set, if those came first.
		 */
		public ForecastEntry(final JSONObject jsonForecastTime) {
			this();
			try {
				time = DATE_FORMAT.parse(jsonForecastTime.getString("time"));
				final JSONObject jsonPeriods = jsonForecastTime.getJSONObject("data");
				final JSONObject jsonInstantPeriod = jsonPeriods.optJSONObject("instant");
				final JSONObject jsonNext1Hours = jsonPeriods.optJSONObject("next_1_hours");
				final JSONObject jsonNext6Hours = jsonPeriods.optJSONObject("next_6_hours");
				final JSONObject jsonNext12Hours = jsonPeriods.optJSONObject("next_12_hours");
				if (jsonInstantPeriod != null) {
					airTemperature = (float) jsonInstantPeriod.getJSONObject("details").getDouble("air_temperature");
					windSpeed = (float) jsonInstantPeriod.getJSONObject("details").getDouble("wind_speed");
					windDirection = (float) jsonInstantPeriod.getJSONObject("details").getDouble("wind_from_direction");
				}
				// The symbol comes from the shortest period present: 1 hour, then 6 hours, then 12
				// hours. The 12-hour case sets neither periodHours nor precipitation.
				if (jsonNext1Hours != null) {
					symbolCode = jsonNext1Hours.getJSONObject("summary").getString("symbol_code");
					periodHours = 1;
					try {
						precipitationAmount = (float) jsonNext1Hours.getJSONObject("details").getDouble("precipitation_amount");
						precipitationProbability = Math.round((float) jsonNext1Hours.getJSONObject("details").optDouble("probability_of_precipitation", 0.0));
					}
					catch (Exception e) {
						precipitationAmount = null;
						// Only the 1-hour path resets probability to 0 on failure. On the 6-hour
						// path, precipitationProbability stays null or keeps its last value.
						precipitationProbability = 0;
					}
				}
				else if (jsonNext6Hours != null) {
					symbolCode = jsonNext6Hours.getJSONObject("summary").getString("symbol_code");
					periodHours = 6;
					try {
						precipitationAmount = (float) jsonNext6Hours.getJSONObject("details").getDouble("precipitation_amount");
						precipitationProbability = Math.round((float) jsonNext6Hours.getJSONObject("details").optDouble("probability_of_precipitation", 0.0));
					}
					catch (Exception e) {
						precipitationAmount = null;
					}
				}
				else if (jsonNext12Hours != null) {
					symbolCode = jsonNext12Hours.getJSONObject("summary").getString("symbol_code");
				}
				// Min and max come only from the 6-hour block, even when the symbol came from the
				// 1-hour block.
				if (jsonNext6Hours != null) {
					minTemperature = (float) jsonNext6Hours.getJSONObject("details").getDouble("air_temperature_min");
					maxTemperature = (float) jsonNext6Hours.getJSONObject("details").getDouble("air_temperature_max");
				}
			}
			catch (Exception e) { }
		}

		/**
		 * Unboxes periodHours, airTemperature, precipitationAmount and windDirection. If any of
		 * them is null, the NullPointerException is swallowed and null is returned.
		 */
		public static WeatherInfo.HourlyForecast toHourly(final ForecastEntry entry) {
			final String iconName = entry.symbolCode;
			try {
				final WeatherInfo.HourlyForecast hourlyForecast = new WeatherInfo.HourlyForecast();
				hourlyForecast.durationHours = entry.periodHours;
				hourlyForecast.timeMillis = entry.time.getTime();
				hourlyForecast.temperature = entry.airTemperature;
				hourlyForecast.weatherId = ConditionMapper.conditionIdFor(iconName);
				hourlyForecast.isSnow = !TextUtils.isEmpty(iconName) && iconName.contains("snow");
				// Snow amounts are scaled by 10
				hourlyForecast.rainAmount = entry.precipitationAmount * (hourlyForecast.isSnow ? 10.0f : 1.0f);
				hourlyForecast.precipitationProbability = entry.precipitationProbability;
				hourlyForecast.windSpeed = entry.windSpeed;
				hourlyForecast.windDirection = Math.round(entry.windDirection);

				return hourlyForecast;
			}
			catch (Exception e) { }
			return null;
		}

		/**
		 * The range is folded over instant temperatures and any 6-hour min and max. The 6-hour
		 * values only count once some instant temperature has set minMaxAreSet. Each such value
		 * widens both ends, so a 6-hour minimum below every instant temperature lowers minTemp.
		 */
		public static WeatherInfo.DayForecast toDaily(final ArrayList<ForecastEntry> entries, final boolean isFirstDay) {
			float minTemp = Float.NaN;
			float maxTemp = Float.NaN;
			boolean minMaxAreSet = false;
			final HashMap<String, Integer> iconNameCounts = new HashMap<String, Integer>();

			// Determine summary forecast stats for the day
			for (final ForecastEntry entry : entries) {
				if (!minMaxAreSet) {
					if (entry.airTemperature != null) {
						minTemp = entry.airTemperature;
						maxTemp = entry.airTemperature;
						minMaxAreSet = true;
					}
				}
				else {
					if (entry.airTemperature != null) {
						minTemp = Math.min(minTemp, entry.airTemperature);
						maxTemp = Math.max(maxTemp, entry.airTemperature);
					}
				}
				if (minMaxAreSet) {
					if (entry.minTemperature != null) {
						minTemp = Math.min(minTemp, entry.minTemperature);
						maxTemp = Math.max(maxTemp, entry.minTemperature);
					}
				}
				if (minMaxAreSet) {
					if (entry.maxTemperature != null) {
						minTemp = Math.min(minTemp, entry.maxTemperature);
						maxTemp = Math.max(maxTemp, entry.maxTemperature);
					}
				}
				if (entry.symbolCode != null) {
					Integer count = iconNameCounts.get(entry.symbolCode);
					if (count == null) {
						count = 0;
					}
					iconNameCounts.put(entry.symbolCode, count + 1);
				}
			}

			// Identify the most common daily forecast weather symbol code
			String iconName = null;
			{
				// The strict comparison keeps the first of tied symbols. HashMap key order is
				// unspecified, so which tied symbol wins is not fixed.
				int maxCount = 0;
				for (final String entryIconName : iconNameCounts.keySet()) {
					Integer count = iconNameCounts.get(entryIconName);
					if (count == null) {
						count = 0;
					}
					if (count > maxCount) {
						maxCount = count;
						iconName = entryIconName;
					}
				}
			}

			// Days after the first always use the day-time variant of the symbol
			if (!isFirstDay && iconName.endsWith("_night")) {
				// For example, "clearsky_night" becomes "clearsky_day" before the condition id is
				// looked up.
				iconName = iconName.replace("_night", "_day");
			}
			final int conditionId = ConditionMapper.conditionIdFor(iconName);

			// Encapsulate daily forecast info
			return new WeatherInfo.DayForecast(
				minTemp,
				maxTemp,
				iconName,
				conditionId
			);
		}
	}
}
