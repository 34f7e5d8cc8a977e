package app.quotes;

public class ArabicQuotes {

    /**
     * Fourteen entries, indexes 0 to 13; the single shared array is writable, so changes reach
     * every reader.
     */
    public static String[] texts = new String[] {
            "عبارات تحفيزية",
            "كلمات جميلة عن التفاؤل",
            "عبارات تشجيعية للطلاب",
            "عبارات للنجاح في الدراسة",
            "عبارات جميلة عن الثقة بالنفس",
            "كلمات عن السعادة والأمل",
            "خواطر أمل وتفاؤل",
            "أجمل ما قيل عن الأمل والتفاؤل",
            "حكم عن التفاؤل",
            "خواطر عن الحياة والأمل",
            "حكم عن الإمام الشافعي",
            "حكم واقوال الامام علي",
            "قصص النجاح بعد الفشل",
            "أقوال"
    };

}
