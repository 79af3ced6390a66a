package app.quiz.play;

public interface QuizSelectionListener {
   public static enum QuizType {
      FLAG_QUIZ,
      CAPITAL_QUIZ,
      CONTINENT_QUIZ,
      RANDOM_QUIZ,
      PLAY_AGAIN
   }

   /**
    * START_NEW hides QuizTypeDialog's score section, and COMPLETE shows it.
    */
   public static enum QuizResult {
      START_NEW,
      COMPLETE
   }

   /**
    * Starts a quiz of the given type; PLAY_AGAIN repeats the current one.
    */
   void startQuiz(QuizType quizType);
}
