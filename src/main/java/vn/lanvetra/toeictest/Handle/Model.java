/*
 * Picks random question IDs for a test part. getRandomPart loads the part's questions with their
 * appearance counts and weights each one by how rarely it has appeared. It then draws distinct
 * questions by weighted roulette and passes the chosen IDs to the database handle's update.
 * getRandomPart7 instead draws uniformly, taking a fixed number of IDs from each of four groups.
 * Database access goes through MyDbHandle.getInstance, which only the Context constructor calls.
 */
package vn.lanvetra.toeictest.Handle;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import vn.lanvetra.toeictest.Dao.Question;

public class Model {

    private MyDbHandle myDbHandle;
    private Context mContext;

    public Model() {
    }

    public Model(Context context) {
        mContext = context;
        myDbHandle = MyDbHandle.getInstance(mContext);
    }

    /**
     * PassReference is handed to getQuetions, and its min is read afterwards as the baseline count
     * for the weights. The selected IDs are then passed to updateQuestion.
     */
    public List<Integer> getRandomPart(int typePart, int count) {
        PassReference passReference = new PassReference();
        List<Question> allQuestions = myDbHandle.getQuetions(typePart, passReference);
        List<Integer> listRandom = randomQuestion(allQuestions, passReference.min, count);
        myDbHandle.updateQuestion(typePart, listRandom);
        return listRandom;
    }

    /**
     * Returns IDs in the order they are drawn, not in list order. For example, counts of 2, 3 and
     * 2 with min 2 give weights 1, 0.1 and 1.
     */
    public List<Integer> randomQuestion(List<Question> allQuestions, int min, int count) {
        List<Double> probs = new ArrayList<>();
        int i;
        for (i = 0; i < allQuestions.size(); i++) {
            probs.add(allQuestions.get(i).getProbs(min));
        }
        List<Integer> questionRandom = radomUniqueWithProbs(probs, count);
        List<Integer> idQuestion = new ArrayList<>();
        for (i = 0; i < questionRandom.size(); i++) {
            idQuestion.add(allQuestions.get(questionRandom.get(i)).getID());
        }
        return idQuestion;
    }

    /**
     * Keeps drawing until mCount distinct indices are picked. Each picked weight is set to 0.0 in
     * the caller's list, so it cannot come up again. mCount must not exceed the number of positive
     * weights, or the loop never finishes.
     */
    public List<Integer> radomUniqueWithProbs(List<Double> probs, int mCount) {
        int countQuestion = 0;
        List<Integer> questions = new ArrayList<>();

        while (countQuestion < mCount) {
            int mQuestion = randomWithProbs(probs);
            if (mQuestion != -1 && !questions.contains(mQuestion)) {
                probs.set(mQuestion, 0.0);

                questions.add(mQuestion);
                countQuestion++;
            }
        }
        return questions;
    }

    /**
     * Roulette selection: a uniform value in [0, total) lands on the index whose cumulative range
     * contains it. With weights 1, 0.1 and 1 (total 2.1), the value 1.05 skips index 0 (1.05 >= 1)
     * and lands on index 1 (1.05 < 1.1). Returns -1 if no range matches, for example when all
     * weights are 0.
     */
    public int randomWithProbs(List<Double> probs)

    {
        double sumList = getSum(probs);
        Random rand = new Random();
        double randomValue = rand.nextDouble() * sumList;

        float sum = 0;
        int i;
        for (i = 0; i < probs.size(); i++) {
            if (randomValue < sum + probs.get(i)) {
                return i;
            }
            sum += probs.get(i);
        }
        return -1;
    }

    public double getSum(List<Double> probs) {
        double sum = 0;
        for (int i = 0; i < probs.size(); i++) {
            sum = sum + probs.get(i);
        }
        return sum;
    }

    /**
     * Reads index 0 first, so an empty list throws.
     */
    public float getMin(List<Float> probs) {
        float min = probs.get(0);
        for (int i = 1; i < probs.size(); i++) {
            if (probs.get(i) < min)
                min = probs.get(i);
        }
        return min;
    }

    /**
     * Appends 3, 3, 2 and 5 IDs from getIdPart7 called with 2, 3, 4 and 5, in that order, for 13
     * in total. Each group must hold at least as many IDs as are drawn from it.
     */
    public List<Integer> getRandomPart7() {
        List<Integer> randomListID = new ArrayList<>();

        randomPart7(randomListID, myDbHandle.getIdPart7(2), 3);
        randomPart7(randomListID, myDbHandle.getIdPart7(3), 3);
        randomPart7(randomListID, myDbHandle.getIdPart7(4), 2);
        randomPart7(randomListID, myDbHandle.getIdPart7(5), 5);

        return randomListID;
    }

    /**
     * Both bounds are inclusive: (0, 4) gives a range of 5, and Math.random() * 5 truncates to a
     * value from 0 to 4.
     */
    private int randomWithRange(int min, int max) {
        int range = (max - min) + 1;
        return (int) (Math.random() * range) + min;
    }

    /**
     * Draws numbers from 1 to myList.size(), which are positions rather than elements of myList.
     * It appends each number with no == match in randomList and stops once randomList holds size +
     * 1 entries, counting any it held before.
     */
    public void random(List<Integer> randomList, List<Integer> myList, int size) {
        Random random = new Random();

        while (randomList.size() <= size) {
            boolean check = true;
            int numRandom = random.nextInt(myList.size()) + 1;
            for (int j = 0; j < randomList.size(); j++) {
                if (randomList.get(j) == numRandom) {
                    check = false;
                    break;
                }
            }
            if (check) {
                randomList.add(numRandom);
            }
        }
    }

    /**
     * Appends size elements taken from distinct random positions of myList, so myList must hold
     * at least size elements.
     */
    public void randomPart7(List<Integer> randomList, List<Integer> myList, int size) {
        int[] arr = new int[myList.size()];
        int i;
        for (i = 0; i < myList.size(); i++) {
            arr[i] = i;
        }
        int[] result = new int[size];
        for (i = 0; i < size; i++) {
            boolean check = true;
            // On a repeat, i-- redoes this slot, so the loop ends only after size distinct indices
            // are chosen.
            int numRandom = randomWithRange(0, myList.size() - 1);
            for (int j = 0; j < i; j++) {
                if (result[j] == numRandom) {
                    check = false;
                    break;
                }
            }
            if (check) {
                result[i] = numRandom;
            } else {
                i--;
            }
        }
        for (i = 0; i < result.length; i++) {
            randomList.add(myList.get(result[i]));
        }
    }

    /**
     * Mutable holder that carries the minimum appearance count back out of getQuetions to
     * getRandomPart.
     */
    class PassReference {
        public int min;
    }
}
