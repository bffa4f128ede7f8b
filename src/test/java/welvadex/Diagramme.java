/*
 * Reads the figures drawn by every ChartPanel inside a container and turns each chart into one
 * flat map, so tests can compare what is on screen with plain Map equality. The plot type decides
 * how its dataset is walked. Any other plot type yields a map that holds only the title.
 */
package welvadex;

import java.awt.Container;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.data.xy.XYDataset;

/**
 * The figures the charts in a container show, in their order: each value by its key (pie: the
 * section; bars: "series|category"; lines: "series|x"), under "title" the chart's title.
 */
public final class Diagramme {

  /**
   * The list follows the depth-first order of Oberflaeche.alle, so index 0 is the first chart
   * nested in the container.
   */
  public static List<Map<String, Object>> werte(Container container) {
    List<Map<String, Object>> diagramme = new ArrayList<Map<String, Object>>();
    for (ChartPanel panel : Oberflaeche.alle(container, ChartPanel.class)) {
      JFreeChart chart = panel.getChart();
      Map<String, Object> werte = new LinkedHashMap<String, Object>();
      // A chart without a title gets an empty string, so the "title" key is present in every map;
      // the expense panel test expects "" here.
      werte.put("title", chart.getTitle() == null ? "" : chart.getTitle().getText());
      if (chart.getPlot() instanceof PiePlot) {
        PieDataset ds = ((PiePlot) chart.getPlot()).getDataset();
        for (Object key : ds.getKeys()) {
          werte.put(key.toString(), ds.getValue((Comparable) key).doubleValue());
        }
      } else if (chart.getPlot() instanceof CategoryPlot) {
        CategoryDataset ds = ((CategoryPlot) chart.getPlot()).getDataset();
        for (int r = 0; r < ds.getRowCount(); r++) {
          for (int c = 0; c < ds.getColumnCount(); c++) {
            Number n = ds.getValue(r, c);
            // Empty cells are skipped, so a missing cell shows up as an absent key, while a drawn
            // zero shows up as 0.0.
            if (n != null) {
              werte.put(ds.getRowKey(r) + "|" + ds.getColumnKey(c), n.doubleValue());
            }
          }
        }
      } else if (chart.getPlot() instanceof XYPlot) {
        XYDataset ds = ((XYPlot) chart.getPlot()).getDataset();
        for (int s = 0; s < ds.getSeriesCount(); s++) {
          for (int i = 0; i < ds.getItemCount(s); i++) {
            // The x value is keyed by its toString, so an x of 2.0 gives "series|2.0". A repeated
            // key replaces the earlier value in the LinkedHashMap.
            werte.put(ds.getSeriesKey(s) + "|" + ds.getX(s, i), ds.getYValue(s, i));
          }
        }
      }
      diagramme.add(werte);
    }
    return diagramme;
  }
}
