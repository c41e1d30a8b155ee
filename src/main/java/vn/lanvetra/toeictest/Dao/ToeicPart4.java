package vn.lanvetra.toeictest.Dao;

/**
 * One part 4 talk question; a talk's questions share id_question and one audio file, laid out as in
 * part 3.
 */
public class ToeicPart4 extends ToeicPart3 {
}
