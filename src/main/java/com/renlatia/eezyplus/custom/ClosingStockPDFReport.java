/*
 * Writes a closing-stock report as an A4 PDF from a list of StockNSale rows and tells the caller
 * whether it worked. createPDFReport is the entry point: it stores the activity, subtitle and rows
 * in fields and creates the output file. It then opens the document and adds the metadata, the
 * title block and the table, in that order, before closing it. The title block and the table read
 * those fields, so they only work after createPDFReport has set them. The inner PageHeaderFooter
 * is attached to the writer and stamps a page number and a credit line at the foot of each
 * finished page.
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

public class ClosingStockPDFReport {
    /**
     * Writer bound to the document; createPDFReport sets it and uses it to attach the page event.
     */
    private PdfWriter pdfWriter;
    /**
     * Activity passed to createPDFReport; used to read the company name preference for the
     * heading.
     */
    Context context;
    /**
     * Text shown on the left of the line under the title, set on each createPDFReport call.
     */
    String subtitle;

    /**
     * Rows for the table; createPDFReport replaces this with the caller's list, and an empty list
     * gives a table with only the header and a total row of 0.0.
     */
    private List<StockNSale> arrayListClosingStocksModel = new ArrayList<>();

    /**
     * Wraps the table in a paragraph with a 12-point Times base font, so it goes into the document
     * as one element after the title block.
     */
    private void addContent(Document document) throws DocumentException {
        Paragraph all_contents = new Paragraph();
        all_contents.setFont(new Font(Font.FontFamily.TIMES_ROMAN, 12.0f, Font.NORMAL));

        createTable(all_contents);

        document.add(all_contents);
    }

    /**
     * Appends the given number of single-space paragraphs as vertical spacing; zero or a negative
     * count adds nothing.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    private static void addMetaData(Document document) {
        document.addTitle("Closing Stock");
        document.addSubject("none");
        document.addKeywords("Java, PDF, iText");
        document.addAuthor("Eezy+");
        document.addCreator("Eezy+");
    }

    /**
     * Builds the heading from the "CMPName" preference (blank if unset), the report title, a blank
     * line, the subtitle line with the date, and a closing blank line, then adds it as one
     * paragraph.
     */
    private void addTitlePage(Document document)
            throws DocumentException {
        Paragraph preface = new Paragraph();

        Paragraph compyName = new Paragraph(Utilities.getPref(context, "CMPName", ""), new Font(Font.FontFamily.TIMES_ROMAN, 22, Font.BOLD));
        compyName.setAlignment(Element.ALIGN_CENTER);
        preface.add(compyName);

        Paragraph title = new Paragraph("Closing Stock",
                new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD));
        title.setAlignment(Element.ALIGN_CENTER);
        preface.add(title);

        addEmptyLine(preface, 1);

        Paragraph paraCurrentDt = new Paragraph(subtitle,
                new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD));
        paraCurrentDt.setAlignment(Element.ALIGN_LEFT);
        preface.add(paraCurrentDt);


        // Pushes the generation date to the right edge of the subtitle line
        Chunk glue = new Chunk(new VerticalPositionMark());
        paraCurrentDt.add(glue);
        paraCurrentDt.add("Generated on: "+Utilities.getddMMyyyyFormat(new Date()));

        addEmptyLine(preface, 1);

        preface.setAlignment(Element.ALIGN_CENTER);
        document.add(preface);
    }

    private void createTable(Paragraph subCatPart) {
        // Relative widths 15:8:8 give the name column about 48% of the text width (15/31) and each
        // numeric column about 26%.
        PdfPTable table = new PdfPTable(new float[]{15, 8, 8});
        table.setWidthPercentage(100);
        table.getDefaultCell().setUseAscender(true);
        // Header cells share bold 12-point Times, centred text, a 75% grey fill and a fixed
        // 30-point height; the total row reuses this style.
        PdfPCell c1 = new PdfPCell(new Phrase("Name", new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        c1.setHorizontalAlignment(Element.ALIGN_CENTER);
        c1.setBackgroundColor(new GrayColor(0.75f));
        c1.setFixedHeight(30f);
        table.addCell(c1);

        PdfPCell c2 = new PdfPCell(new Phrase("Closing Qty", new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        c2.setHorizontalAlignment(Element.ALIGN_CENTER);
        c2.setBackgroundColor(new GrayColor(0.75f));
        c2.setFixedHeight(30f);
        table.addCell(c2);

        PdfPCell c4 = new PdfPCell(new Phrase("Closing Val", new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        c4.setHorizontalAlignment(Element.ALIGN_CENTER);
        c4.setBackgroundColor(new GrayColor(0.75f));
        c4.setFixedHeight(30f);
        table.addCell(c4);

        PdfPCell c;
        double totalQty = 0;
        double totalValue = 0;
        // Quantity and value arrive as strings parsed with Double.parseDouble; a null or
        // non-numeric string throws, which aborts the whole report and makes createPDFReport
        // return false.
        for (int i = 0; i < arrayListClosingStocksModel.size(); i++) {
            c = new PdfPCell(new Phrase(arrayListClosingStocksModel.get(i).getName()));

            c.setFixedHeight(28f);
            table.addCell(c);

            // Shown values are rounded to whole numbers, so "12.5" shows 13 and "12.4" shows 12.
            c = new PdfPCell(new Phrase(String.valueOf(Math.round(Double.parseDouble(arrayListClosingStocksModel.get(i).getClosingQty())))));
            c.setHorizontalAlignment(Element.ALIGN_RIGHT);
            c.setFixedHeight(28f);
            table.addCell(c);
            // Totals add the rounded values, not the raw ones: quantities "2.4" and "3.6" show 2
            // and 4 and total 6. Totals are doubles, so String.valueOf prints them as "6.0".
            totalQty = totalQty + Math.round(Double.parseDouble(arrayListClosingStocksModel.get(i).getClosingQty()));


            c = new PdfPCell(new Phrase(String.valueOf(Math.round(Double.parseDouble(arrayListClosingStocksModel.get(i).getClosingValue())))));
            c.setHorizontalAlignment(Element.ALIGN_RIGHT);
            c.setFixedHeight(28f);
            table.addCell(c);
            totalValue = totalValue + Math.round(Double.parseDouble(arrayListClosingStocksModel.get(i).getClosingValue()));
        }
        PdfPCell cTotal;
        cTotal = new PdfPCell(new Phrase("Total", new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        cTotal.setHorizontalAlignment(Element.ALIGN_CENTER);
        cTotal.setBackgroundColor(new GrayColor(0.75f));
        cTotal.setFixedHeight(30f);
        table.addCell(cTotal);

        cTotal = new PdfPCell(new Phrase(String.valueOf(totalQty), new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        cTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cTotal.setBackgroundColor(new GrayColor(0.75f));
        cTotal.setFixedHeight(30f);
        table.addCell(cTotal);

        cTotal = new PdfPCell(new Phrase(String.valueOf(totalValue), new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD)));
        cTotal.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cTotal.setBackgroundColor(new GrayColor(0.75f));
        cTotal.setFixedHeight(30f);
        table.addCell(cTotal);


        subCatPart.add(table);
    }

    /**
     * Returns true once the document is closed; any exception from the folder, file, parsing or
     * iText is printed and turns into false. Utilities.pdfPath is set before writing starts, so it
     * changes even when the call fails.
     */
    public boolean createPDFReport(BaseActivity activity, List<StockNSale> arrayListClosingStocksModel, String _subtitle) {
        context = activity;
        subtitle = _subtitle;
        this.arrayListClosingStocksModel = arrayListClosingStocksModel;

        try {
            // Reports go in an Eezyplus/ClosingStock_Reports folder under external storage, and
            // the millisecond timestamp in the name keeps each run from overwriting an earlier
            // file.
            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Eezyplus/ClosingStock_Reports");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            Utilities.pdfPath = folder + File.separator + System.currentTimeMillis() + "_ClosingStock_report.pdf";
            File file = new File(Utilities.pdfPath);
            if (!file.exists()) {
                file.createNewFile();
            }
            Document document = new Document(PageSize.A4);
            pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            // onEndPage fires as each page is finished, including the last page when
            // document.close runs.
            PageHeaderFooter event = new PageHeaderFooter();
            pdfWriter.setPageEvent(event);
            document.open();
            addMetaData(document);
            addTitlePage(document);
            addContent(document);
            document.close();


            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Page event that draws its text directly on the page content, outside the normal flow, so the
     * footer never shifts the table or heading.
     */
    class PageHeaderFooter extends PdfPageEventHelper {

        Font footerFont = new Font(Font.FontFamily.UNDEFINED, 5, Font.ITALIC);

        @Override
        public void onEndPage(PdfWriter writer, Document document) {

            PdfContentByte cb = writer.getDirectContent();
            Phrase footer = new Phrase("Powered By Eezyplus", new Font(Font.FontFamily.UNDEFINED, 7, Font.ITALIC));
            // Both texts sit 10 points below the bottom margin. The page number is right-aligned
            // 10 points from the page edge, and the credit line is centred on the text area: on A4
            // (595 wide) with 36-point margins, (559 − 36) / 2 + 36 = 297.5.
            ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT, new Phrase("Page " + document.getPageNumber(), new Font(Font.FontFamily.UNDEFINED, 7, Font.ITALIC)),
                    (document.getPageSize().getWidth() - 10), document.bottom() - 10, 0);
            ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, footer,
                    (document.right() - document.left()) / 2 + document.leftMargin(), document.bottom() - 10, 0);
        }
    }


}
