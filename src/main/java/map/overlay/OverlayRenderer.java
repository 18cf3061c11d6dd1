/*
 * Draws map overlay layers onto a Canvas. The constructor builds ten layers that share one
 * fill-style, anti-aliased Paint and the given IndicatorConfig. setViewport stores a zoom level
 * and pan offsets, and each draw method forwards them with the canvas and MapState to one layer.
 * The caller picks which layers to draw and in what order, by calling the matching draw methods
 * after setting the viewport.
 */
package map.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;

import state.MapState;
import config.IndicatorConfig;
import layers.BaseLayer;
import layers.CompassLayer;
import layers.GridLayer;
import layers.LabelLayer;
import layers.MarkerLayer;
import layers.PoiLayer;
import layers.RouteLayer;
import layers.ScaleLayer;
import layers.TileLayer;
import layers.TrafficLayer;

public class OverlayRenderer {

    private BaseLayer baseLayer;

    private TileLayer tileLayer;

    private GridLayer gridLayer;

    private PoiLayer poiLayer;

    private TrafficLayer trafficLayer;

    private RouteLayer routeLayer;

    private LabelLayer labelLayer;

    private MarkerLayer markerLayer;

    private CompassLayer compassLayer;

    private ScaleLayer scaleLayer;

    /**
     * The pan and zoom fields stay 0 until setViewport is called.
     */
    private int panX;
    private int zoomLevel;
    private int panY;

    /**
     * For example, setViewport(12, 40, -8) makes a later drawRoutes pass zoom 12 and pan 40, -8 to
     * the route layer.
     */
    public void setViewport(int zoom, int x, int y) {
        this.zoomLevel = zoom;
        this.panX = x;
        this.panY = y;
    }

    public OverlayRenderer(IndicatorConfig config) {
        // The same Paint instance goes to every layer, so a style or color set on it through one
        // layer is seen by all the others.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // Construction order here has no bearing on drawing; stacking depends only on the order in
        // which the draw methods are called.
        this.baseLayer = new BaseLayer(paint, config);
        this.routeLayer = new RouteLayer(paint, config);
        this.poiLayer = new PoiLayer(paint, config);
        this.gridLayer = new GridLayer(paint, config);
        this.compassLayer = new CompassLayer(paint, config);
        this.trafficLayer = new TrafficLayer(paint, config);
        this.scaleLayer = new ScaleLayer(paint, config);
        this.markerLayer = new MarkerLayer(paint, config);
        this.labelLayer = new LabelLayer(paint, config);
        this.tileLayer = new TileLayer(paint, config);
    }

    /**
     * The marker, scale, grid and compass layers receive only the pan offsets; the traffic, tile,
     * label, POI and route layers also receive the zoom level.
     */
    public void drawMarkers(Canvas canvas, MapState model) {
        if (this.markerLayer != null) {
            this.markerLayer.draw(canvas, model, this.panX, panY);
        }
    }

    public void drawScale(Canvas canvas, MapState model) {
        if (this.scaleLayer != null) {
            this.scaleLayer.draw(canvas, model, this.panX, panY);
        }
    }

    public void drawTraffic(Canvas canvas, MapState model) {
        if (this.trafficLayer != null) {
            this.trafficLayer.draw(canvas, model, zoomLevel, panX, panY);
        }
    }

    public void drawTiles(Canvas canvas, MapState model) {
        if (this.tileLayer != null) {
            this.tileLayer.draw(canvas, model, this.zoomLevel, panX, panY);
        }
    }

    /**
     * The base layer gets no MapState; it takes the zoom, the caller's showIndicator flag and the
     * pan offsets.
     */
    public void drawBase(Canvas canvas, boolean showIndicator) {
        if (this.routeLayer != null) {
            this.baseLayer.draw(canvas, this.zoomLevel, showIndicator, this.panX, this.panY);
        }
    }

    public void drawLabels(Canvas canvas, MapState model) {
        if (this.labelLayer != null) {
            this.labelLayer.draw(canvas, model, this.zoomLevel, panX, panY);
        }
    }

    public void drawGrid(Canvas canvas, MapState model) {
        if (this.gridLayer != null) {
            this.gridLayer.draw(canvas, model, this.panX, panY);
        }
    }

    public void drawCompass(Canvas canvas, MapState model) {
        if (this.compassLayer != null) {
            this.compassLayer.draw(canvas, model, this.panX, panY);
        }
    }

    public void drawPois(Canvas canvas, MapState model) {
        if (this.poiLayer != null) {
            this.poiLayer.draw(canvas, model, this.zoomLevel, panX, panY);
        }
    }

    public void drawRoutes(Canvas canvas, MapState model) {
        if (this.routeLayer != null) {
            this.routeLayer.draw(canvas, model, this.zoomLevel, panX, panY);
        }
    }
}
