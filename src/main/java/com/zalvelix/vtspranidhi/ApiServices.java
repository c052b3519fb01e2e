/*
 * Declares the Retrofit endpoints the app calls, each a form-encoded POST to a path relative to
 * the Retrofit base URL whose response body becomes the named model type. All but LoginUser take
 * the user id first. Report calls add a vehicle id and a date, a month or a time range, all as
 * plain strings the caller formats. Each method returns a Call that sends nothing until it is
 * executed or enqueued.
 */
package com.zalvelix.vtspranidhi;

import com.zalvelix.vtspranidhi.Model.AlertVehicleData;
import com.zalvelix.vtspranidhi.Model.DistanceTravelledData;
import com.zalvelix.vtspranidhi.Model.DistanceVehicleData;
import com.zalvelix.vtspranidhi.Model.HistoryTrackingDetails;
import com.zalvelix.vtspranidhi.Model.LiveTrackingDetails;
import com.zalvelix.vtspranidhi.Model.MachineryData;
import com.zalvelix.vtspranidhi.Model.MachineryVehicleData;
import com.zalvelix.vtspranidhi.Model.MonthlyData;
import com.zalvelix.vtspranidhi.Model.MonthlyVehicleData;
import com.zalvelix.vtspranidhi.Model.PasswordData;
import com.zalvelix.vtspranidhi.Model.SpeedAlertData;
import com.zalvelix.vtspranidhi.Model.UserDetailsData;
import com.zalvelix.vtspranidhi.Model.WorkHourDetails;
import com.zalvelix.vtspranidhi.Model.fnamedata;
import com.zalvelix.vtspranidhi.Model.livevehicledata;
import com.zalvelix.vtspranidhi.Model.userdata;
import com.zalvelix.vtspranidhi.Model.vehicledata;
import com.zalvelix.vtspranidhi.Model.workhourvehicledata;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiServices {
    /**
     * The form field names are what the server reads, and their casing differs between services
     * (userid here, userId for the report services), so each must be kept exactly as written.
     */
    @FormUrlEncoded
    @POST("live_tracking.asmx/VehicleList")
    Call<livevehicledata> LiveVehiclelist(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("WorkHour.asmx/WorkHourVehicleList")
    Call<workhourvehicledata> WorkHourVehicleList(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("MachineryReport.asmx/MachineryVehicleList")
    Call<MachineryVehicleData> MachineryVehicleList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("FleetStatus.asmx/FleetDetails")
    Call<fnamedata> LoadClient(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("FleetStatus.asmx/FleetVehicleDetails")
    Call<vehicledata> Vehiclelist(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("UserProfile.asmx/userDetails")
    Call<UserDetailsData> UserDetails(@Field("userid") String userid);

    /**
     * Sends the current and the new password together as form fields in one request.
     */
    @FormUrlEncoded
    @POST("UserProfile.asmx/changePassword")
    Call<PasswordData> PasswordDetails(@Field("userid") String userid,@Field("currentPassword") String password, @Field("newPassword") String npassword);

    /**
     * The vehicle field is vehicle_id with an underscore here, unlike vehicleid and vehicleId in
     * the calls below.
     */
    @FormUrlEncoded
    @POST("live_tracking.asmx/loadvehicledetails")
    Call<LiveTrackingDetails> LiveVehicleDetails(@Field("userid") String user,@Field("vehicle_id") String vehicle);

    /**
     * Start and end times go as plain strings, so their format is whatever the caller produced.
     */
    @FormUrlEncoded
    @POST("tracking_history.asmx/loadhistorydetails")
    Call<HistoryTrackingDetails> HistoryVehicleDetails(@Field("userid") String user, @Field("vehicle_id") String vehicle, @Field("startdatetime") String start_date_time, @Field("enddatetime") String end_date_time);

    @FormUrlEncoded
    @POST("WorkHour.asmx/newWorkHourReport")
    Call<WorkHourDetails> WorkHourVehicleDetails(@Field("userid") String user, @Field("vehicleid") String vehicle, @Field("startdatetime") String start_date_time, @Field("enddatetime") String end_date_time);

    @FormUrlEncoded
    @POST("DistanceTravelled.asmx/DistanceVehicleList")
    Call<DistanceVehicleData> DistanceVehicleList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("SpeedAlert.asmx/SpeedVehicleList")
    Call<AlertVehicleData> AlertReportVehicleList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("MonthlyReport.asmx/MonthlyVehicleList")
    Call<MonthlyVehicleData> MonthlyVehicleList(@Field("userId") String userId);

    /**
     * Takes a single reportDate string rather than a start and end pair, as Machinery does.
     */
    @FormUrlEncoded
    @POST("DistanceTravelled.asmx/distanceTravelledReport")
    Call<DistanceTravelledData> DistanceDetails(@Field("userId") String user, @Field("vehicleId") String vehicle, @Field("reportDate") String date);

    /**
     * Sends the username and password as form fields together with a device id and a device token.
     */
    @FormUrlEncoded
    @POST("Login.asmx/newLoginDetails")
    Call<userdata> LoginUser(@Field("Username") String username, @Field("Password") String password,@Field("deviceId") String deviceid,@Field("deviceToken") String token);

    @FormUrlEncoded
    @POST("MachineryReport.asmx/MachineryVehicleReport")
    Call<MachineryData> Machinery(@Field("userId") String user, @Field("vehicleId") String vehicle,@Field("reportDate") String date);

    /**
     * Uses camel-case startDateTime and endDateTime, unlike the lower-case startdatetime and
     * enddatetime of the history and work-hour calls.
     */
    @FormUrlEncoded
    @POST("SpeedAlert.asmx/speedAlertReport")
    Call<SpeedAlertData> AlertReport(@Field("userId") String user, @Field("vehicleId") String vehicle,@Field("startDateTime") String start_date_time,@Field("endDateTime") String end_date_time);

    /**
     * Year and month go as two separate strings rather than as one date.
     */
    @FormUrlEncoded
    @POST("MonthlyReport.asmx/monthlyVehicleReport")
    Call<MonthlyData> MonthlyReport(@Field("userId") String user, @Field("vehicleId") String vehicle,@Field("year") String year, @Field("month") String month);
}
