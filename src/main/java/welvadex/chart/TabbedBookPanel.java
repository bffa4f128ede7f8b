package welvadex.chart;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.gui.andere.InterfaceWaitCursor;

/**
 * Lays out two tabs: a BookingChartPanel first and a ReportPanel second. refresh reaches only the
 * chart tab, while both cursor calls go to both tabs once construction has finished.
 */
public final class TabbedBookPanel
  extends JPanel
  implements InterfaceWaitCursor
{
   /**
    * Static and reassigned by every construction, so all instances share the label read most
    * recently from the controller.
    */
   public static String category;

   private BookingChartPanel firstTab;
   private JTabbedPane tabs = new JTabbedPane();
   private ReportPanel  secondTab;

   /**
    * Until both tabs exist, the cursor methods return early instead of calling through null
    * fields.
    */
   private boolean ready = false;

   public TabbedBookPanel(final Controller controller, final MonatsberichtEditPanel berichtePanel,
                         final DataboxZeile zeile, final int reportID, final String actionCmd)
   {
      super();
      
      GroupLayout aussenLayout = new GroupLayout(this);
      this.setLayout(aussenLayout);
      
      // The tabs fill the whole panel, with preferred sizes of 400 by 300, and grow without limit
      // in both directions.
      aussenLayout.setHorizontalGroup(
          aussenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabs,  GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
      );
      aussenLayout.setVerticalGroup(
          aussenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabs,  GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
      );

      category = controller.s("kategorien");

      // The report tab is built first because the chart tab's constructor takes it as an argument.
      secondTab = new ReportPanel(controller);
      firstTab = new BookingChartPanel(controller,
                                                       berichtePanel,
                                                       zeile, reportID, actionCmd, secondTab);

      // The tab titles come from the static title fields of each panel class.
      tabs.add(BookingChartPanel.title, firstTab);
      tabs.add(ReportPanel.title, secondTab);

      ready = true;
   }

   public final void refresh(DataboxZeile zeile)
   {
       firstTab.refresh(zeile);
   }

   @Override
   public final void setCursorWait()
   {
      if (!ready)
          return;
      
      firstTab.setCursorWait();
      secondTab.setCursorWait();
   }

   @Override
   public final void setCursorDefault()
   {
      if (!ready)
          return;

      firstTab.setCursorDefault();
      secondTab.setCursorDefault();
   }
   
}
