/*
 * A single callback receiving the fuel type of a selected search item.
 */
package analytics.tracking;

public interface SearchEventListener {
    void onItemSelected(fuel.FuelType fuelType);
}
