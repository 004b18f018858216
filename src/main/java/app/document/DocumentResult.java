/*
 * Builds a text hierarchy from parsed recognition groups. The result keeps the joined group text
 * plus one Paragraph per non-null segment; a Paragraph holds Lines from group regions, a Line
 * holds Elements from regions, an Element holds Words from shapes, and a Word holds Symbols from
 * characters. Each level builds its text from its children, merges their languages and computes
 * its border through ContourConverter using the image scale. The same Word objects appear under
 * their Element and again in the Line's flat word list.
 */
package app.document;

import android.graphics.Point;
import android.graphics.Rect;

import contour.convert.ContourConverter;
import contour.model.ContourGroup;
import contour.model.ContourGroupRegion;
import contour.model.ContourInfo;
import contour.model.ContourLabel;
import contour.model.ContourRegion;
import contour.model.ContourSegment;
import contour.model.ContourShape;
import ocr.recognition.TextKey;

import java.util.ArrayList;
import java.util.List;

public class DocumentResult {

    private String text;

    private List<Paragraph> blocks;

    public DocumentResult(String text, List<Paragraph> blocks) {
        this.text = text;
        this.blocks = blocks;
    }

    /**
     * Each group's text is followed by "\n", the last included: groups "A" and "B" give "A\nB\n".
     * Null segments are skipped and the paragraphs of all groups go into one list in order.
     */
    public static DocumentResult fromRecognition(List<ContourGroup> groups,float scale) {
        List<Paragraph> paragraphs = new ArrayList<>();
        StringBuilder textBuilder = new StringBuilder();
        if(groups != null && groups.size()>0){
            for(int i=0;i<groups.size();i++){
                ContourGroup target = groups.get(i);
                textBuilder.append(target.getText());
                textBuilder.append("\n");
                List<ContourSegment> segments = target.getSegments();
                for(int j=0;j<segments.size();j++){
                    ContourSegment segment = segments.get(j);
                    if(segment == null){
                        continue;
                    }
                    Paragraph paragraph = Paragraph.create(segment,scale);
                    paragraphs.add(paragraph);
                }
            }
        }
        return new DocumentResult(textBuilder.toString(), paragraphs);
    }

    /**
     * Converts each label in order; a null or empty list gives a new empty list.
     */
    private static List<TextKey> mapLanguages(List<ContourLabel> labels) {
        List<TextKey> languages;
        if (labels == null || labels.size() == 0) {
            languages = new ArrayList<>();
        } else {
            languages = new ArrayList<>();
            for (int i = 0; i < labels.size(); i++) {
                ContourLabel languageTag = labels.get(i);
                languages.add(ContourConverter.language(languageTag));
            }
        }
        return languages;
    }

    public List<Paragraph> getBlocks() {
        return this.blocks;
    }

    public String getText() {
        // Never returns null; a null text becomes an empty string.
        if(this.text == null){
            return "";
        }else{
            return this.text;
        }

    }

    public static class Paragraph extends TextElement {
        private final List<Line> lines;

        private Paragraph(
                List<TextKey> languages,
                BreakType separator,
                Rect border,
                List<Line> lines,
                String text,
                float confidence) {
            super(languages, separator, border, text, confidence);
            this.lines = lines;
        }

        public static Paragraph create(ContourSegment target,float scale) {
            return build(target,scale);
        }

        /**
         * Null group regions are skipped; with no group regions the paragraph has empty text and
         * no lines.
         */
        private static Paragraph build(ContourSegment target,float scale) {
            List<Line> lines = new ArrayList<>();
            StringBuilder textBuilder = new StringBuilder();
            List<TextKey> languageList = new ArrayList<>();
            if(target.getGroupRegions() != null){
                List<ContourGroupRegion> groupRegions = target.getGroupRegions();
                for(int i=0;i<groupRegions.size();i++){
                    if(groupRegions.get(i) == null){
                        continue;
                    }
                    Line line = Line.create(groupRegions.get(i),scale);
                    // Line texts are joined with "\n" only between lines, unlike line and result
                    // text, which end with it.
                    if(textBuilder.length() != 0) {
                        textBuilder.append("\n");
                    }
                    textBuilder.append(line.getText());
                    lines.add(line);
                    // removeAll then addAll keeps each language once and moves repeats to the end:
                    // [en, fr] followed by a line with [en] becomes [fr, en].
                    languageList.removeAll(line.getLanguages());
                    languageList.addAll(line.getLanguages());
                }
            }
            // Paragraphs, lines and elements always get an unflagged new-line separator, whatever
            // the input says.
            BreakType breakType = new BreakType(BreakType.NEW_LINE_CHARACTER, false);
            Rect border = ContourConverter.createBorder(target.getPoints(),scale);
            return new Paragraph(
                    languageList,
                    breakType,
                    border,
                    lines,
                    textBuilder.toString(),
                    (float) target.getScore());
        }

        public List<Line> getLines() {
            return this.lines;
        }
    }

    public static class Line extends TextElement {
        private final List<Word> words;

        private final List<Element> elements;

        private Line(
                List<TextKey> languages,
                BreakType separator,
                Rect border,
                List<Word> words,
                List<Element> elements,
                String text,
                float confidence) {
            super(languages,separator,border,text,confidence);
            this.words = words;
            this.elements = elements;
        }

        public static Line create(ContourGroupRegion target,float scale) {
            return build(target,scale);
        }

        /**
         * A null or empty region list gives a line with empty text, no elements and no words.
         */
        private static Line build(ContourGroupRegion groupRegion,float scale) {
            List<Word> words = new ArrayList<>();
            List<Element> elements = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            List<TextKey> languages = new ArrayList<>();
            List<ContourRegion> regions = groupRegion.getRegions();
            if(regions != null && regions.size() > 0){
                for(int i=0;i<regions.size();i++){
                    Element element = Element.create(regions.get(i),scale);
                    elements.add(element);
                    languages.removeAll(element.getLanguages());
                    languages.addAll(element.getLanguages());
                    builder.append(element.getText());
                    // Each element's text is followed by "\n", so the line's text ends with one
                    // when it has elements.
                    builder.append("\n");
                    // Collects every element's words into one flat list in element order.
                    words.addAll(element.getWords());
                }
            }
            BreakType breakType = new BreakType(BreakType.NEW_LINE_CHARACTER, false);
            Rect border = ContourConverter.createBorder(groupRegion.getPoints(),scale);
            return new Line(
                    languages,
                    breakType,
                    border,
                    words,
                    elements,
                    builder.toString(),
                    (float) groupRegion.getScore());

        }

        public List<Element> getElements() {
            return this.elements;
        }

        public List<Word> getWords() {
            return this.words;
        }
    }

    public static class Word extends TextElement {
        private final List<Symbol> symbols;

        private Word(List<TextKey> languages, BreakType separator, Rect border, List<Symbol> symbols, String text, float confidence) {
            super(languages, separator, border, text, confidence);
            this.symbols = symbols;
        }

        public static Word create(ContourShape target,float scale) {
            return build(target,scale);
        }

        /**
         * Languages come from the shape's own labels, not from its symbols.
         */
        private static Word build(ContourShape target,float scale) {
            List<Symbol> symbols = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            List<TextKey> languages = mapLanguages(target.getLabels());
            List<ContourInfo> characters = target.getCharacters();
            // Stays null when the shape has no characters.
            BreakType breakType = null;
            if(characters != null && characters.size() > 0){
                for(int i=0;i<characters.size();i++){
                    Symbol symbol = Symbol.create(characters.get(i),scale);
                    breakType = symbol.getSeparator();
                    // Symbol texts are joined with no separator between them.
                    builder.append(symbol.getText());
                    symbols.add(symbol);
                }
            }
            // the word takes the break type of its last symbol
            return new Word(
                    languages,
                    breakType,
                    ContourConverter.createBorder(target.getPoints(),scale),
                    symbols,
                    builder.toString(),
                    (float) target.getScore());
        }

        public List<Symbol> getSymbols() {
            return this.symbols;
        }
    }

    public static class Symbol extends TextElement {
        private Symbol(List<TextKey> languages, BreakType separator, Rect border, String text, float confidence) {
            super(languages, separator, border, text, confidence);
        }

        public static Symbol create(ContourInfo info,float scale) {
            return build(info,scale);
        }

        /**
         * A null character type gives a null separator; the text is the character's name.
         */
        private static Symbol build(ContourInfo info,float scale) {
            List<TextKey> languages = mapLanguages(info.getLabels());
            BreakType separator = BreakType.fromString(info.getType());
            Rect border = ContourConverter.createBorder(info.getPoints(),scale);
            return new Symbol(languages, separator, border, info.getName(), (float) info.getScore());
        }
    }

    public static class Element extends TextElement {
        private final List<Word> words;

        private final List<Point> corners;

        private Element(
                List<TextKey> languages,
                BreakType separator,
                Rect border,
                List<Word> words,
                List<Point> corners,
                String text,
                float confidence) {
            super(languages,separator,border,text,confidence);
            this.words = words;
            this.corners = corners;
        }

        public static Element create(ContourRegion target,float scale) {
            return build(target,scale);
        }

        /**
         * Corners and border both come from the region's points with the same scale.
         */
        private static Element build(ContourRegion target,float scale) {
            StringBuilder textBuilder = new StringBuilder();
            List<TextKey> languageList = new ArrayList<TextKey>();
            List<Word> words = new ArrayList<>();
            List<Point> corners = ContourConverter.coordsToPoints(target.getPoints(),scale);
            BreakType breakType;
            breakType = new BreakType(BreakType.NEW_LINE_CHARACTER, false);
            List<ContourShape> shapes = target.getShapes();
            if(shapes != null){
                for(ContourShape shape:shapes){
                    Word word = Word.create(shape,scale);
                    words.add(word);
                    // Word texts are concatenated directly; no space is added between words.
                    textBuilder.append(word.getText());
                    languageList.removeAll(word.getLanguages());
                    languageList.addAll(word.getLanguages());
                }
            }
            Rect border = ContourConverter.createBorder(target.getPoints(),scale);
            return new Element(
                    languageList,
                    breakType,
                    border,
                    words,
                    corners,
                    textBuilder.toString(),
                    (float) target.getScore());
        }

        public List<Point> getCorners() {
            return this.corners;
        }

        public List<Word> getWords() {
            return this.words;
        }
    }

    public static class TextElement {
        private final String text;

        private final List<TextKey> languages;

        private final BreakType separator;

        private final Rect border;

        private final float confidence;

        public TextElement (List<TextKey> knowLanguage,
                            BreakType breakType,
                            Rect rect,
                            String name,
                            float p){
            this.text = name;
            this.languages = knowLanguage;
            this.separator = breakType;
            this.border = rect;
            this.confidence = p;
        }

        public Rect getBorder() {
            return this.border;
        }

        public BreakType getSeparator() {
            return this.separator;
        }

        public List<TextKey> getLanguages() {
            return this.languages;
        }

        /**
         * The stored float is boxed into a Float here.
         */
        public Float getConfidence() {
            return this.confidence;
        }

        public String getText() {
            return this.text;
        }
    }

    /**
     * Values 5 to 10 are the separator codes; the flag is false for every instance built here.
     */
    public static class BreakType {
        public static final int OTHER = 5;

        public static final int SPACE = 6;

        public static final int WIDE_SPACE = 7;

        public static final int NEW_LINE_CHARACTER = 8;

        public static final int END_OF_LINE_HYPHEN = 9;

        public static final int SESSION_INTERVAL = 10;

        private final int type;

        private final boolean flagged;


        public static BreakType fromString(String type) {
            BreakType breakType = parseType(type);
            return breakType;
        }

        /**
         * Returns null for a null type; "SPACE" maps to SPACE, "BR" to NEW_LINE_CHARACTER and any
         * other string to OTHER, so the remaining codes never come from parsing.
         */
        private static BreakType parseType(String type) {
            if (type == null) {
                return null;
            }
            int typeCode = OTHER;
            switch (type) {
                case "SPACE":
                    typeCode = SPACE;
                    break;
                case "BR":
                    typeCode = NEW_LINE_CHARACTER;
                    break;
                default:
                    break;
            }
            return new BreakType(typeCode, false);
        }

        public int getType() {
            return this.type;
        }

        public boolean isFlagged() {
            return this.flagged;
        }

        private BreakType(int type, boolean flagged) {
            this.type = type;
            this.flagged = flagged;
        }
    }
}
