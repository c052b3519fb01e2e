/*
 * Stand-in for the app's fleet web service (the server behind ApiServices), which can't be had here.
 * A small HTTP server on 127.0.0.1: each ApiServices call is a form POST at the path ApiServices
 * names, answered in JSON whose keys are the field names of the app's Model classes, and computed
 * from the request and the data file stubs/server/fleet-data.json (loaded once; a changed password
 * is kept in memory only).
 * Run: FleetServer [port, default 8080] [data file, default stubs/server/fleet-data.json]
 */
package fleetserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public class FleetServer {

    /** The app sends and shows date-times as MM/dd/yyyy HH:mm, and report days as yyyy-M-d. */
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    static final DateTimeFormatter REPORT_DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");

    // The data file's shape.
    static class Data { List<User> users; List<Client> clients; List<Vehicle> vehicles; }
    static class User { String id, name, email, username, password; List<String> clients; }
    static class Client { String id, fname; List<String> vehicles; }
    static class Vehicle { String id, number, model; double speed_limit, start_odometer; List<Point> points; }
    static class Point {
        int day;
        String time, gps_state, ignition_state, place;
        double lat, lon, speed, fuel;
        transient LocalDateTime at;
    }

    /** The rows of one answer's list, computed from the form. */
    interface Rows { List<Map<String, String>> of(Map<String, String> form); }

    private final Data data;
    private final Map<String, Function<Map<String, String>, Map<String, Object>>> routes = new HashMap<>();

    FleetServer(Data data) {
        this.data = data;
        list("/Login.asmx/newLoginDetails", "userdata", f -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (User u : data.users) {
                if (u.username.equals(f.get("Username")) && u.password.equals(f.get("Password"))) {
                    rows.add(row("username", u.username, "userid", u.id));
                }
            }
            return rows;
        });
        list("/UserProfile.asmx/userDetails", "UserDetailsData", f -> {
            User u = user(f.get("userid"));
            return u == null ? new ArrayList<>() : List.of(row("name", u.name, "email", u.email));
        });
        routes.put("/UserProfile.asmx/changePassword", f -> {
            User u = user(f.get("userid"));
            if (u == null || !u.password.equals(f.get("currentPassword"))) {
                return answer("success", "0", "message", "Current password is wrong");
            }
            u.password = f.get("newPassword");
            return answer("success", "1", "message", "Password changed successfully");
        });
        list("/FleetStatus.asmx/FleetDetails", "fnamedata", f -> {
            List<Map<String, String>> rows = new ArrayList<>();
            User u = user(f.get("userid"));
            for (String id : u == null ? List.<String>of() : u.clients) {
                rows.add(row("id", id, "fname", client(id).fname));
            }
            return rows;
        });
        list("/FleetStatus.asmx/FleetVehicleDetails", "vehicledata", f -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Vehicle v : clientVehicles(f.get("userid"))) {
                Point p = latest(v);
                if (p != null) {
                    rows.add(row("vehicle_no", v.number, "timerecorded", p.at.format(DATE_TIME), "speed", num(p.speed),
                            "gps_state", p.gps_state, "ignition_state", p.ignition_state, "place", p.place,
                            "fuel", num(p.fuel), "model", v.model, "lat", num(p.lat), "lon", num(p.lon)));
                }
            }
            return rows;
        });
        list("/live_tracking.asmx/VehicleList", "livevehicledata", f -> vehicleRows(clientVehicles(f.get("userid"))));
        list("/live_tracking.asmx/loadvehicledetails", "liveTrackingDetails", f -> {
            Point p = latest(find(clientVehicles(f.get("userid")), f.get("vehicle_id")));
            return p == null ? new ArrayList<>() : List.of(row("fuel", num(p.fuel), "speed", num(p.speed),
                    "dttime", p.at.format(DATE_TIME), "location", p.place, "lat", num(p.lat), "lon", num(p.lon)));
        });
        list("/tracking_history.asmx/loadhistorydetails", "historytrackingdetails", f -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Point p : between(find(clientVehicles(f.get("userid")), f.get("vehicle_id")),
                    f.get("startdatetime"), f.get("enddatetime"))) {
                String state = p.speed > 0 ? "Running" : on(p) ? "Idle" : "Stopped";
                rows.add(row("lat", num(p.lat), "lon", num(p.lon), "speed", num(p.speed),
                        "dttime", p.at.format(DATE_TIME), "state", state));
            }
            return rows;
        });

        list("/WorkHour.asmx/WorkHourVehicleList", "workhourvehicledata", f -> vehicleRows(userVehicles(f.get("userid"))));
        list("/DistanceTravelled.asmx/DistanceVehicleList", "DistanceVehicleData", f -> vehicleRows(userVehicles(f.get("userId"))));
        list("/MachineryReport.asmx/MachineryVehicleList", "MachineryVehicleData", f -> vehicleRows(userVehicles(f.get("userId"))));
        list("/MonthlyReport.asmx/MonthlyVehicleList", "MonthlyVehicleData", f -> vehicleRows(userVehicles(f.get("userId"))));
        list("/SpeedAlert.asmx/SpeedVehicleList", "AlertVehicleData", f -> vehicleRows(userVehicles(f.get("userId"))));

        report("/WorkHour.asmx/newWorkHourReport", "WorkHourDetails", this::workHours);
        list("/DistanceTravelled.asmx/distanceTravelledReport", "DistanceTravelledData", f -> {
            Vehicle v = find(userVehicles(f.get("userId")), f.get("vehicleId"));
            List<Point> day = onDay(v, LocalDate.parse(f.get("reportDate"), REPORT_DAY));
            return day.isEmpty() ? new ArrayList<>() : List.of(row("vehicleNo", v.number, "distance", km(distance(day))));
        });
        list("/MachineryReport.asmx/MachineryVehicleReport", "MachineryData", f -> {
            Map<String, String> day = dayFigures(find(userVehicles(f.get("userId")), f.get("vehicleId")),
                    LocalDate.parse(f.get("reportDate"), REPORT_DAY));
            return day == null ? new ArrayList<>() : List.of(day);
        });
        report("/MonthlyReport.asmx/monthlyVehicleReport", "MonthlyData", f -> {
            Vehicle v = find(userVehicles(f.get("userId")), f.get("vehicleId"));
            YearMonth month = YearMonth.of(Integer.parseInt(f.get("year")), Integer.parseInt(f.get("month")));
            List<Map<String, String>> rows = new ArrayList<>();
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                Map<String, String> day = dayFigures(v, month.atDay(d));
                if (day != null) {
                    Map<String, String> r = row("date", month.atDay(d).format(DATE));
                    day.keySet().retainAll(List.of("vehicleNo", "actualStart", "actualEnd", "totalGpsKm",
                            "startPlace", "endPlace", "totalWorking", "ignitionNmvmnt"));
                    r.putAll(day);
                    rows.add(r);
                }
            }
            return rows;
        });
        report("/SpeedAlert.asmx/speedAlertReport", "SpeedAlertData", f -> {
            Vehicle v = find(userVehicles(f.get("userId")), f.get("vehicleId"));
            List<Map<String, String>> rows = new ArrayList<>();
            for (Point p : between(v, f.get("startDateTime"), f.get("endDateTime"))) {
                if (p.speed > v.speed_limit) {
                    rows.add(row("speed", num(p.speed), "place", p.place, "dateTime", p.at.format(DATE_TIME),
                            "lat", num(p.lat), "lon", num(p.lon)));
                }
            }
            return rows;
        });
    }

    /**
     * The vehicle's runs in the range: a new run starts where it goes from moving (speed above 0)
     * to standing or back. A moving run reaches from the point where it last stood to the point
     * where it stands next, so its distance and time cover the whole drive.
     */
    List<Map<String, String>> workHours(Map<String, String> f) {
        Vehicle v = find(userVehicles(f.get("userid")), f.get("vehicleid"));
        List<Point> ps = between(v, f.get("startdatetime"), f.get("enddatetime"));
        List<Map<String, String>> rows = new ArrayList<>();
        int start = 0;
        while (start < ps.size()) {
            boolean moving = ps.get(start).speed > 0;
            int end = start;
            while (end + 1 < ps.size() && (ps.get(end + 1).speed > 0) == moving) {
                end++;
            }
            List<Point> run = moving
                    ? ps.subList(Math.max(start - 1, 0), Math.min(end + 2, ps.size())) : ps.subList(start, end + 1);
            Point first = run.get(0), last = run.get(run.size() - 1);
            rows.add(row("Vehicle", v.number, "Type", moving ? "Running" : "Stopped",
                    "FromTime", first.at.format(DATE_TIME), "ToTime", last.at.format(DATE_TIME),
                    "LocationFrom", first.place, "LocationTo", last.place, "Distance", km(distance(run)),
                    "TotalTime", hours(Duration.between(first.at, last.at).toMinutes()),
                    "MaxSpeed", num(run.stream().mapToDouble(p -> p.speed).max().getAsDouble())));
            start = end + 1;
        }
        return rows;
    }

    /**
     * One day's figures of a vehicle (machinery report, and a monthly report row), or null when the
     * day has no points. Each stretch between two points counts in the state of its first point.
     */
    Map<String, String> dayFigures(Vehicle v, LocalDate date) {
        List<Point> ps = onDay(v, date);
        if (ps.isEmpty()) {
            return null;
        }
        Point first = ps.get(0), last = ps.get(ps.size() - 1);
        long working = 0, standing = 0, off = 0;
        for (int i = 0; i + 1 < ps.size(); i++) {
            Point p = ps.get(i);
            long minutes = Duration.between(p.at, ps.get(i + 1).at).toMinutes();
            if (!on(p)) {
                off += minutes;
            } else {
                working += minutes;
                standing += p.speed == 0 ? minutes : 0;
            }
        }
        double startOdometer = v.start_odometer + distance(v.points.subList(0, v.points.indexOf(first) + 1));
        double dayKm = distance(ps);
        return row("vehicleNo", v.number, "vehicleModel", v.model, "startPlace", first.place, "endPlace", last.place,
                "startOdometer", String.format(Locale.ROOT, "%.2f", startOdometer),
                "closeOdometer", String.format(Locale.ROOT, "%.2f", startOdometer + dayKm), "totalGpsKm", km(dayKm),
                "actualStart", first.at.format(CLOCK), "actualEnd", last.at.format(CLOCK),
                "ignitionNmvmnt", hours(standing), "totalWorking", hours(working), "stoppage", hours(off));
    }

    // --- look-ups; an unknown id gives null or an empty list ---

    User user(String id) {
        return data.users.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null);
    }

    Client client(String id) {
        return data.clients.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    List<Vehicle> clientVehicles(String clientId) {
        List<Vehicle> vehicles = new ArrayList<>();
        Client c = client(clientId);
        for (String id : c == null ? List.<String>of() : c.vehicles) {
            data.vehicles.stream().filter(v -> v.id.equals(id)).forEach(vehicles::add);
        }
        return vehicles;
    }

    /** The vehicles of all the user's clients. */
    List<Vehicle> userVehicles(String userId) {
        List<Vehicle> vehicles = new ArrayList<>();
        User u = user(userId);
        for (String clientId : u == null ? List.<String>of() : u.clients) {
            vehicles.addAll(clientVehicles(clientId));
        }
        return vehicles;
    }

    static Vehicle find(List<Vehicle> vehicles, String id) {
        return vehicles.stream().filter(v -> v.id.equals(id)).findFirst().orElse(null);
    }

    /** The id and number rows of every vehicle list call. */
    static List<Map<String, String>> vehicleRows(List<Vehicle> vehicles) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Vehicle v : vehicles) {
            rows.add(row("id", v.id, "vehicleno", v.number));
        }
        return rows;
    }

    // --- track points ---

    static Point latest(Vehicle v) {
        return v == null || v.points.isEmpty() ? null : v.points.get(v.points.size() - 1);
    }

    static List<Point> between(Vehicle v, LocalDateTime from, LocalDateTime to) {
        List<Point> ps = new ArrayList<>();
        for (Point p : v == null ? List.<Point>of() : v.points) {
            if (!p.at.isBefore(from) && !p.at.isAfter(to)) {
                ps.add(p);
            }
        }
        return ps;
    }

    static List<Point> between(Vehicle v, String from, String to) {
        return between(v, LocalDateTime.parse(from, DATE_TIME), LocalDateTime.parse(to, DATE_TIME));
    }

    static List<Point> onDay(Vehicle v, LocalDate date) {
        return between(v, date.atStartOfDay(), date.atTime(LocalTime.MAX));
    }

    static boolean on(Point p) {
        return "on".equalsIgnoreCase(p.ignition_state);
    }

    /** Kilometres along the points, by the haversine formula. */
    static double distance(List<Point> ps) {
        double km = 0;
        for (int i = 1; i < ps.size(); i++) {
            Point a = ps.get(i - 1), b = ps.get(i);
            double dLat = Math.toRadians(b.lat - a.lat), dLon = Math.toRadians(b.lon - a.lon);
            double h = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.pow(Math.sin(dLon / 2), 2);
            km += 2 * 6371 * Math.asin(Math.sqrt(h));
        }
        return km;
    }

    // --- answers ---

    static String km(double km) {
        return String.format(Locale.ROOT, "%.2f KM", km);
    }

    static String hours(long minutes) {
        return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
    }

    static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    static Map<String, String> row(String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    static Map<String, Object> answer(Object... keysAndValues) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            answer.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return answer;
    }

    /** A missing or unparsable value (a date, a number) gives the empty list. */
    static List<Map<String, String>> rowsOrEmpty(Rows rows, Map<String, String> form) {
        try {
            return rows.of(form);
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /** An answer {key: [rows]}. */
    void list(String path, String key, Rows rows) {
        routes.put(path, f -> answer(key, rowsOrEmpty(rows, f)));
    }

    /** An answer {success: "1" when there are rows, else "0", key: [rows]}. */
    void report(String path, String key, Rows rows) {
        routes.put(path, f -> {
            List<Map<String, String>> found = rowsOrEmpty(rows, f);
            return answer("success", found.isEmpty() ? "0" : "1", key, found);
        });
    }

    // --- HTTP ---

    static Data load(String dataFile, LocalDate today) throws IOException {
        Data data = new Gson().fromJson(Files.readString(Path.of(dataFile)), Data.class);
        for (Vehicle v : data.vehicles) {
            for (Point p : v.points) {
                p.at = today.minusDays(p.day).atTime(LocalTime.parse(p.time));
            }
            v.points.sort(Comparator.comparing(p -> p.at));
        }
        return data;
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /**
     * Starts the server on 127.0.0.1 at the port (0 = any free port) with the data file's data, whose
     * days are counted back from the given day.
     */
    public static HttpServer start(int port, String dataFile, LocalDate today) throws IOException {
        FleetServer fleet = new FleetServer(load(dataFile, today));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Function<Map<String, String>, Map<String, Object>> route = fleet.routes.get(exchange.getRequestURI().getPath());
            byte[] out = route == null ? "Not found".getBytes(StandardCharsets.UTF_8)
                    : new Gson().toJson(route.apply(form(exchange))).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", route == null ? "text/plain" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(route == null ? 404 : 200, out.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(out);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String dataFile = args.length > 1 ? args[1] : "stubs/server/fleet-data.json";
        HttpServer server = start(port, dataFile, LocalDate.now());
        System.out.println("Fleet server: http://127.0.0.1:" + server.getAddress().getPort() + "/ (data " + dataFile + ")");
    }
}
