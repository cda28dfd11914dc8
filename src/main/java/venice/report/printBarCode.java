/*
 * Produces barcode images with the com.lowagie PDF library, either drawn onto a PDF that the
 * instance keeps open or as standalone AWT images and PDF files. The constructor opens an A4
 * document and keeps its direct content, which each instance method passes to the library to
 * render one symbology as an Image, so the constructor must succeed before those methods are
 * called. Of the static methods, one scales an EAN-13 AWT image into a PNG file, and another
 * writes its own PDF: a two-column table of barcode and label, trying several symbologies in turn
 * until one accepts the code.
 */
package venice.report;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.Barcode;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.Barcode39;
import com.lowagie.text.pdf.BarcodeEAN;
import com.lowagie.text.pdf.BarcodeEANSUPP;
import com.lowagie.text.pdf.BarcodeInter25;
import com.lowagie.text.pdf.BarcodePostnet;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

public class printBarCode {

    /**
     * Opened by the constructor and closed only by finalise(); it stays null if the constructor
     * failed.
     */
    Document document;
    /**
     * Direct content of the writer bound to the document; every instance barcode method renders
     * through it.
     */
    PdfContentByte cb;

    /**
     * Uses A4 with 50-point margins on each side and opens the document at once, because the
     * writer's direct content is only used after open(). Errors are printed and leave the fields
     * null instead of propagating.
     */
    printBarCode(String filename) {
        try {
            document = new Document(PageSize.A4, 50, 50, 50, 50);
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filename));
            document.open();
            cb = writer.getDirectContent();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Start/stop text is turned off so the asterisks are not printed under the bars; extended
     * switches on full-ASCII Code 39, where characters outside the basic set are encoded as pairs.
     */
    Image barCode39(String code, boolean extended) throws Exception {
        Barcode39 code39 = new Barcode39();
        code39.setCode(code);
        code39.setStartStopText(false);
        code39.setExtended(extended);
        return code39.createImageWithBarcode(cb, null, null);
    }

    /**
     * Code 128 with the library defaults; the human-readable text is printed under the bars.
     */
    Image barCode128(String code) throws Exception {
        Barcode128 code128 = new Barcode128();
        code128.setCode(code);
        return code128.createImageWithBarcode(cb, null, null);
    }

    /**
     * A type of 1 yields the EAN barcode followed by a 5-digit supplement built from the same code
     * string; any other type renders plain EAN-13.
     */
    Image barCodeEAN(String code, int type) throws Exception {
        BarcodeEAN codeEAN = new BarcodeEAN();
        BarcodeEAN codeSUPP = new BarcodeEAN();
        codeEAN.setCode(code);
        codeEAN.createTemplateWithBarcode(cb, null, Color.blue);
        switch (type)
        {
            case 1:
                codeSUPP.setCodeType(Barcode.SUPP5);
                // A negative baseline places the supplement's text above its bars.
                codeSUPP.setBaseline(-2f);
                codeSUPP.setCode(code);
                BarcodeEANSUPP codeEANSUPP = new BarcodeEANSUPP(codeEAN, codeSUPP);
                return codeEANSUPP.createImageWithBarcode(cb, null, null);
                default:
                    codeEAN.setCodeType(Barcode.EAN13);
                    return codeEAN.createImageWithBarcode(cb, null, null);
        }
    }

    /**
     * Static and independent of any document, so it can run without constructing this class; it
     * draws black bars on a white background with start/stop text enabled.
     */
    public static java.awt.Image barCodeEANawt(String code) throws Exception {
        BarcodeEAN codeEAN = new BarcodeEAN();
        codeEAN.setCodeType(Barcode.EAN13);
        codeEAN.setStartStopText(true);
        codeEAN.setCode(code);
        return codeEAN.createAwtImage(Color.black, Color.white);
    }

    /**
     * The EAN-13 image is stretched to exactly thumbWidth by thumbHeight, so its aspect ratio is
     * not kept; for example processReport asks for 460 by 230. Bilinear interpolation smooths the
     * resize, and the PNG is written to outFileName.
     */
    public static void saveImage(String code, int thumbWidth, int thumbHeight, String outFileName) throws Exception {
        java.awt.Image image = barCodeEANawt(code);
        BufferedImage thumbImage = new BufferedImage(thumbWidth, thumbHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics2D = thumbImage.createGraphics();
        graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics2D.drawImage(image, 0, 0, thumbWidth, thumbHeight, null);
        ImageIO.write(thumbImage, "png", new File(outFileName));
    }

    Image barCodeInter25(String code) throws Exception {
        BarcodeInter25 codeInter25 = new BarcodeInter25();
        // The library adds a check digit to the encoded data.
        codeInter25.setGenerateChecksum(true);
        codeInter25.setCode(code);
        return codeInter25.createImageWithBarcode(cb, null, null);
    }

    /**
     * Renders POSTNET by default; planet set to true switches the symbology to PLANET.
     */
    Image barCodePostnet(String code, boolean planet) throws Exception {
        BarcodePostnet codePostnet = new BarcodePostnet();
        codePostnet.setCode(code);
        if (planet == true) {
            codePostnet.setCodeType(BarcodePostnet.PLANET);
        }
        return codePostnet.createImageWithBarcode(cb, null, null);
    }

    /**
     * Static and self-contained: it builds its own local document and writer and never touches the
     * instance fields, and the whole PDF is written to filename before it returns.
     */
    public static void printBarCode(final String code, final String text, final String filename) {
        final Document document = new Document(PageSize.A4,50,50,50,50);
        PdfContentByte cb;
        
        try{
                final PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filename));
                document.open();
                cb = writer.getDirectContent();
                cb.createTemplate(0, 0);

            // Two columns, so each row holds a barcode cell and its label cell; the default-cell
            // settings below apply to every cell added through addCell.
            final PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(100);
            table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER); // center cell
            table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE); // center cell
                if (true)
                    table.getDefaultCell().setFixedHeight(100);
            Image image = null;
            // try EAN13, then EAN8, then Code 128, then Code 39
            try
            {
                final BarcodeEAN codeEAN = new BarcodeEAN();
                codeEAN.setCodeType(Barcode.EAN13);
                codeEAN.setCode(code);
                image = codeEAN.createImageWithBarcode(cb, null, null);
            }
            catch (final Exception e)
            {
                // Each fallback runs only when the previous attempt threw. If the last attempt
                // also throws, the exception reaches the outer catch, which skips document.add.
                try
                {
                    final BarcodeEAN codeEAN = new BarcodeEAN();
                    codeEAN.setCodeType(Barcode.EAN8);
                    codeEAN.setCode(code);
                    image = codeEAN.createImageWithBarcode(cb, null, null);
                }
                catch (final Exception e2)
                {
                    try
                    {
                        final Barcode128 codeCodabar = new Barcode128();
                        codeCodabar.setCodeType(Barcode.CODE128);
                        codeCodabar.setCode(code);
                        image = codeCodabar.createImageWithBarcode(cb, null, null);
                    }
                    catch (final Exception e3)
                    {
                        final Barcode39 codeCodabar = new Barcode39();
                        codeCodabar.setCodeType(Barcode.CODABAR);
                        codeCodabar.setCode(code);
                        image = codeCodabar.createImageWithBarcode(cb, null, null);
                    }
                }
            }
            if (image != null)
            {
                // Scales proportionally so the barcode fits within 200 by 100 points.
                image.scaleToFit(200,100);
                final Chunk chunk = new Chunk(text,FontFactory.getFont("Helvetica", 26f, Font.BOLD,Color.black));
            // The first two rows show only the text before the first newline, in 42-point type;
            // text without a newline is used whole. The later rows use the full text in 26-point
            // type.
            final String[] tt = text.split("\n");
            final Chunk chunk1 = new Chunk(tt[0],FontFactory.getFont("Helvetica", 42f, Font.BOLD,Color.black));
            table.addCell(new Phrase(new Chunk(image,0,0)));
            table.addCell(new Phrase(chunk1));
            table.addCell(new Phrase(new Chunk(image,0,0)));
            table.addCell(new Phrase(chunk1));
                if (true)
                    image.scaleToFit(140,70);
                    table.addCell(new Phrase(new Chunk(image,0,0)));
                    table.addCell(new Phrase(chunk));
                    table.addCell(new Phrase(new Chunk(image,0,0)));
                    table.addCell(new Phrase(chunk));
            table.addCell(new Phrase(new Chunk(image,0,0)));
            table.addCell(new Phrase(chunk));
            table.addCell(new Phrase(new Chunk(image,0,0)));
            table.addCell(new Phrase(chunk));
            table.addCell(new Phrase(new Chunk(image,0,0)));
            table.addCell(new Phrase(chunk));
            }
            // Reached only when nothing above threw, so a failure leaves the table out of the PDF.
            document.add(table);
        }
        catch(final Exception de) {
            de.printStackTrace();
        }
        // Sits outside the try, so the document is closed on both the success and the failure
        // path.
        document.close();
    }

    /**
     * Closes the instance document and completes the PDF opened by the constructor; no other
     * method here closes it.
     */
    protected void finalise() {
        document.close();
    }
}
