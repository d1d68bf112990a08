/*
 * createPDFReport stores the title and bill list in fields, and the private builders read them in
 * a fixed order. The file stream opens first, and the footer event is registered before
 * document.open. The title block and the table are then added, and close finishes the file.
 * Because the list and title are instance state, an instance builds one report at a time.
 * Utilities.pdfPath is set before writing starts, so after a false return it may name a partial
 * file or none.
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
import com.renlatia.eezyplus.model.BillWiseModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

/**
 * Builds an A4 PDF of one party's outstanding bills: a title block with the party's name, then a
 * date, number, amount, balance and age table ending in a totals row. Each call writes a new file
 * named by the current time in milliseconds.
 */
public class ReceivablesPDFReport {
    /**
     * Both are set by createPDFReport before any builder runs.
     */
    private String title;
    private List<BillWiseModel> billWiseList;

    private static final Font HEAD_FONT = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);

    private void addTitlePage(Document document) throws DocumentException {
        Paragraph preface = new Paragraph();

        Paragraph compyName = new Paragraph(title, new Font(Font.FontFamily.TIMES_ROMAN, 22, Font.BOLD));
        compyName.setAlignment(Element.ALIGN_CENTER);
        preface.add(compyName);

        Paragraph reportTitle = new Paragraph("Receivables", new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD));
        reportTitle.setAlignment(Element.ALIGN_CENTER);
        preface.add(reportTitle);
        preface.add(new Paragraph(" "));

        // An empty list gives a blank party name. The party comes from the first bill only, so the
        // list is expected to hold a single account's bills.
        String party = billWiseList.isEmpty() ? "" : billWiseList.get(0).getAccountName();
        Paragraph partyName = new Paragraph(party, new Font(Font.FontFamily.TIMES_ROMAN, 16, Font.BOLD));
        // Pushes the generation date to the right edge of the party line
        partyName.add(new Chunk(new VerticalPositionMark()));
        partyName.add("Generated on: " + Utilities.getddMMyyyyFormat(new Date()));
        preface.add(partyName);
        preface.add(new Paragraph(" "));
        document.add(preface);
    }

    /**
     * A null font uses iText's default phrase font. Head cells get a grey background and a height
     * of 30pt, body cells 28pt, and a fixed height does not grow for longer text.
     */
    private static PdfPCell cell(String text, Font font, int alignment, boolean head) {
        PdfPCell c = font == null ? new PdfPCell(new Phrase(text)) : new PdfPCell(new Phrase(text, font));
        c.setHorizontalAlignment(alignment);
        if (head) {
            c.setBackgroundColor(new GrayColor(0.75f));
        }
        c.setFixedHeight(head ? 30f : 28f);
        return c;
    }

    private void addContent(Document document) throws DocumentException {
        // These are relative widths over a total of 46: each of the first four columns takes about
        // 21.7% of the page width, and Age about 13%.
        PdfPTable table = new PdfPTable(new float[]{10, 10, 10, 10, 6});
        table.setWidthPercentage(100);
        for (String head : new String[]{"Bill Date", "Bill No", "Bill Amount", "Balance", "Age"}) {
            table.addCell(cell(head, HEAD_FONT, Element.ALIGN_CENTER, true));
        }
        // The totals add the parsed doubles, not the rounded values printed in the rows.
        double totalAmount = 0;
        double totalBalance = 0;
        // A null or non-numeric amount throws here, and the whole report fails.
        for (BillWiseModel bill : billWiseList) {
            double amount = Double.parseDouble(bill.getBillAmount());
            double balance = Double.parseDouble(bill.getBalance());
            table.addCell(cell(bill.getBillDate(), null, Element.ALIGN_LEFT, false));
            table.addCell(cell(bill.getBillNo(), null, Element.ALIGN_LEFT, false));
            // The format gives two decimals with grouping in threes, so 1234567.5 prints as
            // 1,234,567.50.
            table.addCell(cell(Utilities.getFormatedFloatNumber((float) amount), null, Element.ALIGN_RIGHT, false));
            table.addCell(cell(Utilities.getFormatedFloatNumber((float) balance), null, Element.ALIGN_RIGHT, false));
            table.addCell(cell(bill.getAge(), null, Element.ALIGN_RIGHT, false));
            totalAmount += amount;
            totalBalance += balance;
        }
        // The totals row uses the header style. Its two empty cells fill the row out to five,
        // because PdfPTable draws only complete rows.
        table.addCell(cell("Total", HEAD_FONT, Element.ALIGN_CENTER, true));
        table.addCell(cell("", HEAD_FONT, Element.ALIGN_CENTER, true));
        table.addCell(cell(Utilities.getFormatedFloatNumber((float) totalAmount), HEAD_FONT, Element.ALIGN_RIGHT, true));
        table.addCell(cell(Utilities.getFormatedFloatNumber((float) totalBalance), HEAD_FONT, Element.ALIGN_RIGHT, true));
        table.addCell(cell("", HEAD_FONT, Element.ALIGN_CENTER, true));
        document.add(table);
    }

    /**
     * Writes the report under Eezyplus/Receivables_Reports and leaves its path in
     * Utilities.pdfPath. Returns false on any exception.
     */
    public boolean createPDFReport(Context context, List<BillWiseModel> billWiseList, String title) {
        this.title = title;
        this.billWiseList = billWiseList;
        try {
            // If the folder cannot be made, the FileOutputStream below throws and the method
            // returns false.
            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Eezyplus/Receivables_Reports");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The name is the current time in milliseconds followed by _Receivables_report.pdf, so
            // each call leaves earlier reports in place.
            Utilities.pdfPath = folder + File.separator + System.currentTimeMillis() + "_Receivables_report.pdf";
            Document document = new Document(PageSize.A4);
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(Utilities.pdfPath));
            // Registered before open, so the first page gets the footer too.
            pdfWriter.setPageEvent(new PageFooter());
            document.open();
            document.addTitle("Receivables");
            document.addCreator("Eezy+");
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
     * Runs at the end of each page and places both texts 10 points below the bottom margin. With
     * A4 (595 wide) and iText's default 36pt margins, the credit's centre is (559 − 36) / 2 + 36 =
     * 297.5, and the page number ends at x = 585.
     */
    static class PageFooter extends PdfPageEventHelper {
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            PdfContentByte cb = writer.getDirectContent();
            Font font = new Font(Font.FontFamily.UNDEFINED, 7, Font.ITALIC);
            ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT, new Phrase("Page " + document.getPageNumber(), font),
                    (document.getPageSize().getWidth() - 10), document.bottom() - 10, 0);
            ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase("Powered By Eezyplus", font),
                    ((document.right() - document.left()) / 2) + document.leftMargin(), document.bottom() - 10, 0);
        }
    }
}
