/*
 * Builds an A4 stock-and-sales PDF from a list of StockNSale rows and writes it to a timestamped
 * file under external storage. createPDFReport is the entry point. It stores the context, title
 * and rows in fields, opens the document, then calls addMetaData, addTitlePage and addContent in
 * that order, so the heading block comes before the table. addContent hands a paragraph to
 * createTable, which lays out one header row, one nine-cell row per item and a totals row. The
 * inner PageHeaderFooter is registered on the writer before open, so each finished page gets a
 * page number and a centred footer line, and any failure inside the call yields false instead of
 * an exception.
 */
package com.renlatia.eezyplus.custom;

import android.content.Context;
import android.os.Environment;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.GrayColor;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.VerticalPositionMark;
import com.renlatia.eezyplus.Utilities;
import com.renlatia.eezyplus.activities.BaseActivity;
import com.renlatia.eezyplus.model.StockNSale;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps per-call state in fields: each createPDFReport call overwrites the context, title and rows
 * left by the previous call before anything is drawn.
 */
public class StockNSalePDFReport {
    /**
     * Set by createPDFReport and read by addTitlePage for the headline lookup; it is null until
     * the first call.
     */
    Context context;

    /**
     * Writer bound to the output file stream; it also carries the page-event listener that draws
     * the footers.
     */
    private PdfWriter pdfWriter;
    /**
     * Text of the left-aligned heading line under the two centred titles; set on each call.
     */
    String reportTitle;

    /**
     * Rows rendered in list order; starts empty, but createPDFReport replaces it with the caller's
     * list reference itself, not a copy.
     */
    private List<StockNSale> arrayListStockNSalesModel = new ArrayList<StockNSale>();

    /**
     * Wraps the table in a 12-point Times paragraph and adds it after the title block, so the
     * table starts below the heading lines.
     */
    private void addContent(Document document) throws DocumentException {
        Paragraph subParagraph = new Paragraph();

        subParagraph.setFont(new Font(Font.FontFamily.TIMES_ROMAN, 12,Font.NORMAL));

        createTable(subParagraph);
        document.add(subParagraph);
    }

    /**
     * Appends the given number of one-space paragraphs as vertical spacing; zero or a negative
     * count adds nothing.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    /**
     * Writes fixed title, subject, keywords, author and creator strings into the PDF's document
     * properties; none of them depends on the report's data.
     */
    private static void addMetaData(Document document) {
        document.addTitle("Stock & Sales");
        document.addSubject("none");
        document.addKeywords("Java, PDF, iText");
        document.addAuthor("Eezy+");
        document.addCreator("Eezy+");
    }

    /**
     * Builds the heading block as one container paragraph: a centred headline from
     * Utilities.getPref with key CMPName (empty string passed as fallback), a centred 18-point
     * report name, a blank line, the reportTitle line carrying the generation date, and another
     * blank line.
     */
    private void addTitlePage(Document document)
            throws DocumentException {
        Paragraph preface2 = new Paragraph();


        Paragraph headline = new Paragraph(Utilities.getPref(context, "CMPName", ""), new Font(Font.FontFamily.TIMES_ROMAN, 22, Font.BOLD));
        headline.setAlignment(Element.ALIGN_CENTER);
        preface2.add(headline);
        Paragraph headline1 = new Paragraph( "Stock & Sales", new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD));
        headline1.setAlignment(Element.ALIGN_CENTER);
        preface2.add(headline1);

        addEmptyLine(preface2, 1);

        Paragraph headlineOwner = new Paragraph(reportTitle,
                new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD));
        headlineOwner.setAlignment(Element.ALIGN_LEFT);
        preface2.add(headlineOwner);

        // Glue pushes the generation date to the right edge of the title line
        Chunk glue = new Chunk(new VerticalPositionMark());
        headlineOwner.add(glue);
        // The date is taken at the moment the title page is built and formatted by
        // Utilities.getddMMyyyyFormat.
        headlineOwner.add("Generated on: "+Utilities.getddMMyyyyFormat(new Date()));

        addEmptyLine(preface2, 1);


        // Only sets the container's own alignment; each child paragraph has already set its own.
        preface2.setAlignment(Element.ALIGN_CENTER);
        document.add(preface2);

    }

    /**
     * Relative widths 15 plus eight 8s sum to 79, so the name column gets 15/79, about 19%, and
     * each figure column about 10% of the page width. Cells fill left to right and wrap every nine
     * cells, so each row must add exactly nine cells or every later row shifts.
     */
    private void createTable(Paragraph subCatPart) {

        PdfPTable table = new PdfPTable(new float[]{15, 8, 8, 8, 8, 8, 8,8,8});
        table.setWidthPercentage(100);
        table.getDefaultCell().setUseAscender(true);

        // Header cells share 12-point bold Times, centred text, a 0.75 gray fill and a fixed
        // 30-point height; their order fixes what each column means for the data and total rows
        // below.
        PdfPCell row2cell1 = new PdfPCell(new Phrase("Name",new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        row2cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
        row2cell1.setBackgroundColor(new GrayColor(0.75f));
        row2cell1.setFixedHeight(30);
        table.addCell(row2cell1);

        PdfPCell row2cell2 = new PdfPCell(new Phrase("Open Qty",new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        row2cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        row2cell2.setBackgroundColor(new GrayColor(0.75f));
        row2cell2.setFixedHeight(30);
        table.addCell(row2cell2);

        PdfPCell row2cell3 = new PdfPCell(new Phrase("Open Val",new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        row2cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
        row2cell3.setBackgroundColor(new GrayColor(0.75f));
        row2cell3.setFixedHeight(30);
        table.addCell(row2cell3);

        PdfPCell row2cell4 = new PdfPCell(new Phrase("Pur Qty",new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        row2cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        row2cell4.setBackgroundColor(new GrayColor(0.75f));
        row2cell4.setFixedHeight(30);
        table.addCell(row2cell4);

        PdfPCell row2cell5 = new PdfPCell(new Phrase("Pur Val",new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        row2cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
        row2cell5.setBackgroundColor(new GrayColor(0.75f));
        row2cell5.setFixedHeight(30);
        table.addCell(row2cell5);

        // Sales Qty is added before Sales Val despite the variable numbering, matching the saleQty
        // then saleValue order in the data rows.
        PdfPCell row2cell9 = new PdfPCell(new Phrase("Sales Qty",new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        row2cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
        row2cell9.setBackgroundColor(new GrayColor(0.75f));
        row2cell9.setFixedHeight(30);
        table.addCell(row2cell9);

        PdfPCell row2cell6 = new PdfPCell(new Phrase("Sales Val",new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        row2cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
        row2cell6.setBackgroundColor(new GrayColor(0.75f));
        row2cell6.setFixedHeight(30);
        table.addCell(row2cell6);

        PdfPCell row2cell7 = new PdfPCell(new Phrase("Cls Qty",new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        row2cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
        row2cell7.setBackgroundColor(new GrayColor(0.75f));
        row2cell7.setFixedHeight(30);
        table.addCell(row2cell7);

        PdfPCell row2cell8 = new PdfPCell(new Phrase("Cls Val",new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        row2cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
        row2cell8.setBackgroundColor(new GrayColor(0.75f));
        row2cell8.setFixedHeight(30);
        table.addCell(row2cell8);

        // Running totals are kept as long, and each adds the rounded per-row value, so a total is
        // the sum of rounded figures, not the rounded sum: rows of 1.4 and 1.4 show 1 and 1 and
        // total 2, while 2.8 would round to 3.
        long gTotalOpenQty=0,gTotalOpenValue=0,gTotalPurQty=0,gTotalPurValue=0,gTotalSaleQty=0,gTotalSaleValue=0;
        long gTotalCloseQty=0,gTotalCloseValue=0;

        try {


            // With an empty list the loop is skipped, leaving only the header row and a Total row
            // of zeros.
            for (int n = 0; n < arrayListStockNSalesModel.size(); n++) {
                // The name cell keeps the default font and left alignment; the figure cells below
                // are right-aligned, and all of them have a fixed 28-point height.
                PdfPCell row1cell0 = new PdfPCell(new Phrase(arrayListStockNSalesModel.get(n).getName()));
                row1cell0.setFixedHeight(28);
                table.addCell(row1cell0);

                // Each figure arrives as a string, is parsed with Double.parseDouble and rounded
                // to a whole long with Math.round: 12.5 shows 13 and -2.5 shows -2, because
                // Math.round rounds halves upward. A null or non-numeric string throws here and
                // lands in the catch below.
                PdfPCell row1cell1 = new PdfPCell(new Phrase(String.valueOf(
                        Math.round(Double.parseDouble(arrayListStockNSalesModel.get(n).getOpeningQty())
                        ))

                ));
                row1cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                row1cell1.setFixedHeight(28);
                table.addCell(row1cell1);
                // Parses the same string a second time for the total, which yields the same
                // rounded value shown in the cell.
                gTotalOpenQty+=Math.round(Double.parseDouble(arrayListStockNSalesModel.get(n).getOpeningQty()));

                PdfPCell row1cell2 = new PdfPCell(new Phrase(String.valueOf(
                        Math.round(Double.parseDouble(arrayListStockNSalesModel.get(n).getOpenValue())
                        ))
                ));
                row1cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                row1cell2.setFixedHeight(28);
                table.addCell(row1cell2);
                gTotalOpenValue+=Math.round(Double.parseDouble(arrayListStockNSalesModel.get(n).getOpenValue()));

                PdfPCell row1cell3 = new PdfPCell(new Phrase(String.valueOf(
                        Math.round(Double.parseDouble(arrayListStockNSalesModel.get(n).getPurchaseQty())
                        )
                )));
                row1cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
                row1cell3.setFixedHeight(28);
                table.addCell(row1cell3);
                gTotalPurQty+=Math.round(Double.parseDouble(arrayListStockNSalesModel.get(n).getPurchaseQty()));

                PdfPCell row1cell4 = new PdfPCell(new Phrase(String.valueOf(
                        Math.round(Double.parseDouble(arrayListStockNSalesModel.get(n).getPurchaseValue())
                        )
                )));
                row1cell4.setHorizontalAlignment(Element.ALIGN_RIGHT);
                row1cell4.setFixedHeight(28);
                table.addCell(row1cell4);
                gTotalPurValue+=Math.round(Double.parseDouble(arrayListStockNSalesModel.get(n).getPurchaseValue()));

                PdfPCell row1cell5 = new PdfPCell(new Phrase(String.valueOf(
                        Math.round(Double.parseDouble(arrayListStockNSalesModel.get(n).getSaleQty()))
                )));
                row1cell5.setHorizontalAlignment(Element.ALIGN_RIGHT);
                row1cell5.setFixedHeight(28);
                table.addCell(row1cell5);
                gTotalSaleQty+=Math.round(Double.parseDouble(arrayListStockNSalesModel.get(n).getSaleQty()));

                PdfPCell row1cell6 = new PdfPCell(new Phrase(String.valueOf(
                        Math.round(Double.parseDouble(arrayListStockNSalesModel.get(n).getSaleValue()))
                        )
                ));
                row1cell6.setHorizontalAlignment(Element.ALIGN_RIGHT);
                row1cell6.setFixedHeight(28);
                table.addCell(row1cell6);
                gTotalSaleValue+=Math.round(Double.parseDouble(arrayListStockNSalesModel.get(n).getSaleValue()));

                PdfPCell row1cell7 = new PdfPCell(new Phrase(String.valueOf(
                        Math.round(Double.parseDouble(arrayListStockNSalesModel.get(n).getClosingQty()))
                )));
                row1cell7.setHorizontalAlignment(Element.ALIGN_RIGHT);
                row1cell7.setFixedHeight(28);
                table.addCell(row1cell7);
                gTotalCloseQty+=Math.round(Double.parseDouble(arrayListStockNSalesModel.get(n).getClosingQty()));

                PdfPCell row1cell8 = new PdfPCell(new Phrase(String.valueOf(
                       Math.round(Double.parseDouble(arrayListStockNSalesModel.get(n).getClosingValue()))
                )));
                row1cell8.setHorizontalAlignment(Element.ALIGN_RIGHT);
                row1cell8.setFixedHeight(28);
                table.addCell(row1cell8);
                gTotalCloseValue+=Math.round(Double.parseDouble(arrayListStockNSalesModel.get(n).getClosingValue()));
            }




        }catch (Exception ex)
        {
            // A figure that is not a number fails the whole report, rather than leaving its row
            // short and the Total row shifted.
            throw new IllegalArgumentException(ex);
        }

        // The Total row reuses the header style with right-aligned text and adds exactly nine
        // cells: the label, then the eight totals in header order.
        PdfPCell gTotal = new PdfPCell(new Phrase("Total",new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        gTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
        gTotal.setBackgroundColor(new GrayColor(0.75f));
        gTotal.setFixedHeight(30);
        table.addCell(gTotal);

        PdfPCell gNumberCellQtyOP = new PdfPCell(new Phrase(String.valueOf(gTotalOpenQty),new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        gNumberCellQtyOP.setHorizontalAlignment(Element.ALIGN_RIGHT);
        gNumberCellQtyOP.setBackgroundColor(new GrayColor(0.75f));
        gNumberCellQtyOP.setFixedHeight(30);
        table.addCell(gNumberCellQtyOP);

        PdfPCell gNumberCellValueOP = new PdfPCell(new Phrase(String.valueOf(gTotalOpenValue),new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        gNumberCellValueOP.setHorizontalAlignment(Element.ALIGN_RIGHT);
        gNumberCellValueOP.setBackgroundColor(new GrayColor(0.75f));
        gNumberCellValueOP.setFixedHeight(30);
        table.addCell(gNumberCellValueOP);

        PdfPCell gNumberCellQtyPur = new PdfPCell(new Phrase(String.valueOf(gTotalPurQty),new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        gNumberCellQtyPur.setHorizontalAlignment(Element.ALIGN_RIGHT);
        gNumberCellQtyPur.setBackgroundColor(new GrayColor(0.75f));
        gNumberCellQtyPur.setFixedHeight(30);
        table.addCell(gNumberCellQtyPur);

        PdfPCell gNumberCellValuePur = new PdfPCell(new Phrase(String.valueOf(gTotalPurValue),new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        gNumberCellValuePur.setHorizontalAlignment(Element.ALIGN_RIGHT);
        gNumberCellValuePur.setBackgroundColor(new GrayColor(0.75f));
        gNumberCellValuePur.setFixedHeight(30);
        table.addCell(gNumberCellValuePur);

        PdfPCell gNumberCellQtySale = new PdfPCell(new Phrase(String.valueOf(gTotalSaleQty),new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        gNumberCellQtySale.setHorizontalAlignment(Element.ALIGN_RIGHT);
        gNumberCellQtySale.setBackgroundColor(new GrayColor(0.75f));
        gNumberCellQtySale.setFixedHeight(30);
        table.addCell(gNumberCellQtySale);

        PdfPCell gNumberCellValueSale = new PdfPCell(new Phrase(String.valueOf(gTotalSaleValue),new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        gNumberCellValueSale.setHorizontalAlignment(Element.ALIGN_RIGHT);
        gNumberCellValueSale.setBackgroundColor(new GrayColor(0.75f));
        gNumberCellValueSale.setFixedHeight(30);
        table.addCell(gNumberCellValueSale);

        PdfPCell gNumberCellQtyClose = new PdfPCell(new Phrase(String.valueOf(gTotalCloseQty),new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        gNumberCellQtyClose.setHorizontalAlignment(Element.ALIGN_RIGHT);
        gNumberCellQtyClose.setBackgroundColor(new GrayColor(0.75f));
        gNumberCellQtyClose.setFixedHeight(30);
        table.addCell(gNumberCellQtyClose);

        PdfPCell gNumberCellValueClose = new PdfPCell(new Phrase(String.valueOf(gTotalCloseValue),new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        gNumberCellValueClose.setHorizontalAlignment(Element.ALIGN_RIGHT);
        gNumberCellValueClose.setBackgroundColor(new GrayColor(0.75f));
        gNumberCellValueClose.setFixedHeight(30);
        table.addCell(gNumberCellValueClose);



        // The finished table goes into the paragraph passed in by addContent, which then adds that
        // paragraph to the document.
        subCatPart.add(table);

    }

    /**
     * The three arguments are stored in fields before any drawing, because addTitlePage and
     * createTable read them. Returns true only if the document closes without an exception; any
     * IO, iText or parse failure is printed and reported as false.
     */
    public boolean createPDFReport(BaseActivity context,List<StockNSale> arrayListStockNSalesModel, String reportTitle) {

        this.context = context;
        this.reportTitle = reportTitle;
        this.arrayListStockNSalesModel = arrayListStockNSalesModel;
        Document document;

        try {
            // The report folder sits under the external storage root and is created together with
            // its parents on first use.
            File pdfReportFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Eezyplus/Stock&Sales_Reports");
            if (!pdfReportFolder.exists()) {
                pdfReportFolder.mkdirs();
            }

            // The file name starts with the current time in milliseconds, so successive reports
            // get separate files. The full path is also stored in Utilities.pdfPath for other code
            // to read, and it keeps the new path even if writing then fails.
            Utilities.pdfPath = pdfReportFolder + File.separator + System.currentTimeMillis() + "_Stock&Sale_report.pdf";

            File myFile = new File(Utilities.pdfPath);
            if (!myFile.exists())
                myFile.createNewFile();

            //Create pdf doc
            document = new Document(PageSize.A4);
            // The writer is bound to the document before open so that it receives every page.
            pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(myFile));

            PageHeaderFooter event = new PageHeaderFooter();

            // The event is set before document.open, so the end of the first page also triggers
            // the footer.
            pdfWriter.setPageEvent(event);
            //open
            document.open();

            // Metadata, then the heading block, then the table: the order of these calls is the
            // order of the content on the page.
            addMetaData(document);
            addTitlePage(document);
            addContent(document);

            //close
            document.close();


            // Reached only after close has written out the pages without throwing.
            return true;

        } catch (Exception e) {
            // This also catches the IllegalArgumentException from createTable, so a single bad
            // figure makes the whole call return false.
            e.printStackTrace();
            return false;
        }


    }

    //PDF Helper
    class PageHeaderFooter extends PdfPageEventHelper {


        Font footerFont = new Font(Font.FontFamily.UNDEFINED, 5, Font.ITALIC);

        /**
         * iText calls this as each page ends, including the last page on close; it draws on the
         * direct content layer, outside the normal text flow.
         */
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            PdfContentByte cb = writer.getDirectContent();
            Phrase footer = new Phrase("Powered By Eezyplus", new Font(Font.FontFamily.UNDEFINED, 7, Font.ITALIC));
            Phrase footerLeft = new Phrase("Page " + document.getPageNumber(), new Font(Font.FontFamily.UNDEFINED, 7, Font.ITALIC));

            // The page label is right-aligned 10 points in from the page's right edge and 10
            // points below the bottom margin line; on A4 with iText's default 36-point margins
            // that is x 585, y 26.
            ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT,
                    footerLeft,
                    (document.getPageSize().getWidth() - 10),
                    document.bottom() - 10, 0);

            // The centre x is half the text-area width plus the left margin, which is the page
            // centre when the margins are equal: (559 - 36) / 2 + 36 = 297.5 on A4, half of 595.
            ColumnText.showTextAligned(cb, Element.ALIGN_CENTER,
                    footer,
                    (document.right() - document.left()) / 2 + document.leftMargin(),
                    document.bottom() - 10, 0);
        }

    }
}
