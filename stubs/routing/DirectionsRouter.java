// Stand-in for the routing service's fork of the Mapbox directions client (not served): builds the route
// request the app's NavigationRouter describes (profile, waypoints with radiuses and types, costing options,
// time, corridor categories, charges) as a GET on <baseUrl>/<endpoint>/<profile>/<lon,lat;...> and hands the
// answer, read with the served directions adapters, to a Retrofit callback.
package routing;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mapbox.api.directions.v5.CostingOptions;
import com.mapbox.api.directions.v5.CostingOptionsAdapterFactory;
import com.mapbox.api.directions.v5.DirectionsAdapterFactory;
import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.PointAsCoordinatesTypeAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public final class DirectionsRouter {
  interface Service {
    @GET
    Call<DirectionsResponse> route(@Url String url, @QueryMap Map<String, String> query);
  }

  private static final Gson GSON = new GsonBuilder()
      .registerTypeAdapterFactory(DirectionsAdapterFactory.create())
      .registerTypeAdapterFactory(CostingOptionsAdapterFactory.create())
      .registerTypeAdapter(Point.class, new PointAsCoordinatesTypeAdapter())
      .create();

  private final Call<DirectionsResponse> call;

  private DirectionsRouter(Builder b) {
    List<Point> points = new ArrayList<>();
    points.add(b.origin);
    points.addAll(b.waypoints);
    points.add(b.destination);
    StringBuilder coordinates = new StringBuilder();
    for (Point p : points) {
      if (coordinates.length() > 0) coordinates.append(';');
      coordinates.append(p.longitude()).append(',').append(p.latitude());
    }
    Map<String, String> q = new LinkedHashMap<>();
    put(q, "access_token", b.accessToken);
    put(q, "language", b.locale == null ? null : b.locale.getLanguage());
    put(q, "voice_units", b.units);
    q.put("geometries", "polyline6");
    q.put("overview", "full");
    q.put("steps", "true");
    q.put("alternatives", "true");
    put(q, "radiuses", join(b.radiuses, ";"));
    put(q, "waypoint_types", join(b.waypointTypes, ";"));
    put(q, "costing_options", b.costingOptions == null ? null : GSON.toJson(b.costingOptions, CostingOptions.class));
    put(q, "date_time", b.dateTime);
    put(q, "arrive_by", b.dateTimeIsArrival);
    put(q, "corridor_categories", join(b.corridorCategories, ","));
    put(q, "calculate_charges", b.calculateCharges);
    put(q, "force_traffic_warning", b.forceTrafficWarning);
    put(q, "route_shape", b.routeShape);
    put(q, "trace_route_shape", b.traceRouteShape);
    String base = b.baseUrl.endsWith("/") ? b.baseUrl : b.baseUrl + "/";
    Service service = new Retrofit.Builder().baseUrl(base)
        .addConverterFactory(GsonConverterFactory.create(GSON)).build().create(Service.class);
    call = service.route(base + b.endpoint + "/" + b.profile + "/" + coordinates, q);
  }

  private static void put(Map<String, String> q, String key, Object value) {
    if (value != null) q.put(key, String.valueOf(value));
  }

  private static String join(List<?> values, String separator) {
    if (values == null || values.isEmpty()) return null;
    StringBuilder s = new StringBuilder();
    for (Object v : values) {
      if (s.length() > 0) s.append(separator);
      s.append(v instanceof Double && ((Double) v).isInfinite() ? "unlimited" : v);
    }
    return s.toString();
  }

  public static Builder builder(Context context) {
    return new Builder();
  }

  public void getRoute(Callback<DirectionsResponse> callback) {
    call.enqueue(callback);
  }

  public void cancelCall() {
    call.cancel();
  }

  public static final class Builder {
    private String baseUrl;
    private String endpoint;
    private String profile;
    private String accessToken;
    private Locale locale;
    private String units;
    private Point origin;
    private Point destination;
    private final List<Point> waypoints = new ArrayList<>();
    private CostingOptions costingOptions;
    private String dateTime;
    private Boolean dateTimeIsArrival;
    private List<String> corridorCategories;
    private Boolean calculateCharges;
    private Boolean forceTrafficWarning;
    private String routeShape;
    private Boolean traceRouteShape;
    private List<Double> radiuses;
    private List<String> waypointTypes;

    public Builder baseUrl(String baseUrl) { this.baseUrl = baseUrl; return this; }

    public Builder endpoint(String endpoint) { this.endpoint = endpoint; return this; }

    public Builder profile(String profile) { this.profile = profile; return this; }

    public Builder accessToken(String accessToken) { this.accessToken = accessToken; return this; }

    public Builder locale(Locale locale) { this.locale = locale; return this; }

    public Builder units(String units) { this.units = units; return this; }

    public Builder origin(Point origin) { this.origin = origin; return this; }

    public Builder destination(Point destination) { this.destination = destination; return this; }

    public Builder addWaypoint(Point waypoint) { waypoints.add(waypoint); return this; }

    public Builder costingOptions(CostingOptions options) { this.costingOptions = options; return this; }

    public Builder dateTime(String dateTime) { this.dateTime = dateTime; return this; }

    public Builder dateTimeIsArrival(Boolean arrival) { this.dateTimeIsArrival = arrival; return this; }

    public Builder corridorCategories(String... categories) { this.corridorCategories = List.of(categories); return this; }

    public Builder calculateCharges(Boolean calculate) { this.calculateCharges = calculate; return this; }

    public Builder forceTrafficWarning(Boolean force) { this.forceTrafficWarning = force; return this; }

    public Builder routeShape(String shape) { this.routeShape = shape; return this; }

    public Builder traceRouteShape(Boolean trace) { this.traceRouteShape = trace; return this; }

    public Builder radiuses(double... radiuses) {
      List<Double> list = new ArrayList<>();
      for (double r : radiuses) list.add(r);
      this.radiuses = list;
      return this;
    }

    public Builder waypointTypes(String... types) { this.waypointTypes = List.of(types); return this; }

    public DirectionsRouter build() {
      return new DirectionsRouter(this);
    }
  }
}
